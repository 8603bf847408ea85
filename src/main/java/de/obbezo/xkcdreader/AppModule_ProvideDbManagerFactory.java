/*
 * Produces DbManager instances by passing the Context from its provider to
 * AppModule.provideDbManager. The factory does no caching: each get() calls the module again. A
 * null result is rejected with a NullPointerException carrying the message shown.
 */
package de.obbezo.xkcdreader;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.db.DbManager;

import javax.inject.Provider;

public final class AppModule_ProvideDbManagerFactory implements Factory<DbManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideDbManagerFactory(
      AppModule module, Provider<Context> contextProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DbManager get() {
    return Preconditions.checkNotNull(
        module.provideDbManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DbManager> create(
      AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideDbManagerFactory(module, contextProvider);
  }
}

/*
 * Creates AppState through AppModule.provideState, using the Context its provider returns at call
 * time. Each get() produces a new AppStateImpl from the module, and a null result fails with a
 * NullPointerException instead of reaching the caller.
 */
package de.obbezo.xkcdreader;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.appState.AppState;

import javax.inject.Provider;

public final class AppModule_ProvideStateFactory implements Factory<AppState> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideStateFactory(AppModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppState get() {
    return Preconditions.checkNotNull(
        module.provideState(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, used when the component wires its providers.
   */
  public static Factory<AppState> create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideStateFactory(module, contextProvider);
  }
}

/*
 * Builds the Repository by fetching the XKCDService and the DbManager from their providers and
 * handing both to AppModule.provideRepository. Both providers are read on every get(), so whether
 * the service and database manager are shared depends on the providers passed in. A null
 * repository is rejected with a NullPointerException.
 */
package de.obbezo.xkcdreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.db.DbManager;
import de.obbezo.xkcdreader.data.repository.Repository;

import javax.inject.Provider;

public final class AppModule_ProvideRepositoryFactory implements Factory<Repository> {
  private final AppModule module;

  private final Provider<XKCDService> xkcdServiceProvider;

  private final Provider<DbManager> dbManagerProvider;

  public AppModule_ProvideRepositoryFactory(
      AppModule module,
      Provider<XKCDService> xkcdServiceProvider,
      Provider<DbManager> dbManagerProvider) {
    assert module != null;
    this.module = module;
    assert xkcdServiceProvider != null;
    this.xkcdServiceProvider = xkcdServiceProvider;
    assert dbManagerProvider != null;
    this.dbManagerProvider = dbManagerProvider;
  }

  @Override
  public Repository get() {
    // The service provider is read before the database provider, matching the argument order of
    // provideRepository.
    return Preconditions.checkNotNull(
        module.provideRepository(xkcdServiceProvider.get(), dbManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Repository> create(
      AppModule module,
      Provider<XKCDService> xkcdServiceProvider,
      Provider<DbManager> dbManagerProvider) {
    return new AppModule_ProvideRepositoryFactory(
        module, xkcdServiceProvider, dbManagerProvider);
  }
}

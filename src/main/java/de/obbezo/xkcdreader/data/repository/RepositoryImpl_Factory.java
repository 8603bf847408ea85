/*
 * Builds RepositoryImpl instances for dependency injection, holding providers for the web service
 * and the database manager instead of the objects themselves.
 */
package de.obbezo.xkcdreader.data.repository;

import dagger.internal.Factory;

import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.db.DbManager;

import javax.inject.Provider;

public final class RepositoryImpl_Factory implements Factory<RepositoryImpl> {

    private final Provider<XKCDService> xkcdServiceProvider;
    private final Provider<DbManager> dbManagerProvider;

    public RepositoryImpl_Factory(
            Provider<XKCDService> xkcdServiceProvider,
            Provider<DbManager> dbManagerProvider) {
        // These null checks run only when Java assertions are enabled.
        assert xkcdServiceProvider != null;
        this.xkcdServiceProvider = xkcdServiceProvider;
        assert dbManagerProvider != null;
        this.dbManagerProvider = dbManagerProvider;
    }

    @Override
    public RepositoryImpl get() {
        // Each call asks both providers again and returns a new RepositoryImpl; whether
        // dependencies are shared depends on what the providers return.
        return new RepositoryImpl(this.xkcdServiceProvider.get(), this.dbManagerProvider.get());
    }

    public static Factory<RepositoryImpl> create(
            Provider<XKCDService> xkcdServiceProvider,
            Provider<DbManager> dbManagerProvider) {
        return new RepositoryImpl_Factory(xkcdServiceProvider, dbManagerProvider);
    }
}

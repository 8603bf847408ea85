/*
 * Builds the app's state, network service, database manager and repository, each once per
 * app-scoped component. The Context and ConnectivityManager come from AndroidModule. The
 * repository is assembled from the service and database manager provided here, so it shares those
 * single instances.
 */
package de.obbezo.xkcdreader;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.Provides;

import de.obbezo.xkcdreader.daggerscopes.AppScope;
import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.api.XKCDServiceImpl;
import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.appState.AppStateImpl;
import de.obbezo.xkcdreader.data.db.DbManager;
import de.obbezo.xkcdreader.data.repository.Repository;
import de.obbezo.xkcdreader.data.repository.RepositoryImpl;

@dagger.Module
class AppModule {
    @Provides
    @AppScope
    AppState provideState(Context context) {
        return new AppStateImpl(context);
    }

    @Provides
    @AppScope
    XKCDService provideXKCDService(ConnectivityManager connectivityManager) {
        return new XKCDServiceImpl(connectivityManager);
    }

    @Provides
    @AppScope
    DbManager provideDbManager(Context context) {
        // Not exposed on AppComponent; in the graph it serves only as an input to the repository.
        return new DbManager(context);
    }

    @Provides
    @AppScope
    Repository provideRepository(XKCDService xkcdService, DbManager dbManager) {
        return new RepositoryImpl(xkcdService, dbManager);
    }
}

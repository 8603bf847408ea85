package de.obbezo.xkcdreader;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import dagger.Component;

import de.obbezo.xkcdreader.daggerscopes.AppScope;
import de.obbezo.xkcdreader.data.api.XKCDService;
import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.repository.Repository;

/**
 * Declares the app-scoped objects callers may pull from the graph. AppModule and AndroidModule
 * supply them, and each binding returns the same instance on every call to the same component.
 */
@AppScope
@Component(modules = {AppModule.class, AndroidModule.class})
public interface AppComponent {
    Context context();

    SharedPreferences sharedPreferences();

    ConnectivityManager connectivityManager();

    AppState appState();

    XKCDService xkcdService();

    Repository repository();
}

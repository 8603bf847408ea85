/*
 * Application entry point that builds the app-wide dependency component, loads preference defaults
 * and, on first run, seeds the database and the initial page.
 */
package de.obbezo.xkcdreader;

import android.app.Application;
import android.preference.PreferenceManager;

import de.obbezo.xkcdreader.data.appState.AppState;
import de.obbezo.xkcdreader.data.db.DbManager;

public class XKCDReaderApp extends Application {
    private AppComponent component;

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder()
                .appModule(new AppModule())
                .androidModule(new AndroidModule(this))
                .build();
        // With readAgain true, defaults are applied on each start, but keys that are already set
        // keep their values.
        PreferenceManager.setDefaultValues(this, R.xml.preferences, true);
        AppState appState = component.appState();
        if (appState.isFirstRun()) {
            DbManager.importDb(this);
            // Runs after the import; with a maximum of 100, the selected page becomes 99.
            appState.putSelectedPage(component.repository().getMaxNum() - 1);
        }
    }

    public AppComponent getComponent() {
        return component;
    }
}

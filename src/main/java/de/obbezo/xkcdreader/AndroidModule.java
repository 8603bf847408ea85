/*
 * Supplies Android platform objects to the dependency graph, each held once per app-scoped
 * component. The Application passed to the constructor becomes the shared Context, and the
 * preferences and connectivity providers take that Context as their input.
 */
package de.obbezo.xkcdreader;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import dagger.Provides;

import de.obbezo.xkcdreader.daggerscopes.AppScope;

@dagger.Module
class AndroidModule {
    private final Context context;

    /**
     * Stores the Application as the Context that every provider in this module receives.
     */
    AndroidModule(Application application) {
        this.context = application;
    }

    @Provides
    @AppScope
    Context provideApplicationContext() {
        return context;
    }

    @Provides
    @AppScope
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @AppScope
    ConnectivityManager provideConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}

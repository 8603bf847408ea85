/*
 * Contract for persisted app settings: selected page, first-run flag, sync interval and night mode
 * state.
 */
package de.obbezo.xkcdreader.data.appState;

public interface AppState {

    void putSelectedPage(int page);
    int getSelectedPage();

    boolean isFirstRun();

    int getSyncInterval();

    void putNightModeEnabled(boolean enabled);
    boolean isNightModeEnabled();
    boolean isNightModeActive();
    boolean isAutoNightModeEnabled();
}

/*
 * Keeps app settings in the context's default SharedPreferences. Internal flags use private key
 * constants, while keys and defaults for user settings come from string resources.
 * isNightModeActive resolves night mode. With auto mode on, it compares the current time of day
 * with stored start and end times. Otherwise the manual flag decides.
 */
package de.obbezo.xkcdreader.data.appState;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.obbezo.xkcdreader.R;

import java.util.Calendar;

public class AppStateImpl implements AppState {

    private static final String SELECTED_PAGE = "SELECTED_PAGE";
    private static final String FIRST_RUN = "FIRST_RUN";
    private static final String NIGHT_MODE_ENABLED = "NIGHT_MODE_ENABLED";

    private final Context context;
    private final SharedPreferences sharedPrefs;

    public AppStateImpl(Context context) {
        this.context = context;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void putSelectedPage(int page) {
        sharedPrefs.edit().putInt(SELECTED_PAGE, page).apply();
    }

    @Override
    public int getSelectedPage() {
        return sharedPrefs.getInt(SELECTED_PAGE, 0);
    }

    @Override
    public boolean isFirstRun() {
        // Reading the flag also clears it, so only the first call on fresh preferences returns
        // true, and every later call returns false, even within the same run.
        boolean firstRun = sharedPrefs.getBoolean(FIRST_RUN, true);
        if (firstRun) {
            sharedPrefs.edit().putBoolean(FIRST_RUN, false).apply();
        }
        return firstRun;
    }

    @Override
    public int getSyncInterval() {
        // The interval is stored as a string, so a value that is not an integer makes parseInt
        // throw NumberFormatException.
        return Integer.parseInt(sharedPrefs.getString(
                context.getString(R.string.setting_sync_interval_key),
                context.getString(R.string.setting_sync_interval_default)));
    }

    @Override
    public void putNightModeEnabled(boolean enabled) {
        sharedPrefs.edit().putBoolean(NIGHT_MODE_ENABLED, enabled).apply();
    }
    @Override
    public boolean isNightModeEnabled() {
        return sharedPrefs.getBoolean(NIGHT_MODE_ENABLED, false);
    }

    @Override
    public boolean isNightModeActive() {
        boolean isActive;
        if (isAutoNightModeEnabled()) {
            // Reduce the current time to hour and minute on the epoch day to compare it with the stored times
            Calendar calendar = Calendar.getInstance();
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            calendar.setTimeInMillis(0);
            calendar.set(Calendar.HOUR_OF_DAY, currentHour);
            calendar.set(Calendar.MINUTE, currentMinute);
            long currentTime = calendar.getTimeInMillis();

            // Start and end are millisecond longs with defaults parsed from string resources,
            // compared against currentTime placed on the epoch day.
            long timeStart = sharedPrefs.getLong(
                    context.getString(R.string.setting_auto_night_mode_start_key),
                    Long.parseLong(context.getString(R.string.setting_auto_night_mode_start_default)));
            long timeEnd = sharedPrefs.getLong(
                    context.getString(R.string.setting_auto_night_mode_end_key),
                    Long.parseLong(context.getString(R.string.setting_auto_night_mode_end_default)));

            // For a period from 22:00 to 06:00, start exceeds end, so 23:00 and 05:00 are active
            // but 12:00 is not; in both branches a time exactly equal to start or end counts as
            // inactive.
            if (timeStart > timeEnd) {
                // The night mode period spans midnight
                isActive = currentTime > timeStart || currentTime < timeEnd;
            } else if (timeStart < timeEnd) {
                isActive = currentTime > timeStart && currentTime < timeEnd;
            } else {
                // Equal start and end give an empty period, so auto mode never activates.
                isActive = false;
            }
        } else {
            // Without auto mode the manual flag decides, defaulting to false.
            isActive = isNightModeEnabled();
        }

        return isActive;
    }

    @Override
    public boolean isAutoNightModeEnabled() {
        return sharedPrefs.getBoolean(
                context.getString(R.string.setting_auto_night_mode_key),
                Boolean.parseBoolean(context.getString(R.string.setting_auto_night_mode_default)));
    }
}

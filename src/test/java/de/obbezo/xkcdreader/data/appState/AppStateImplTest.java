package de.obbezo.xkcdreader.data.appState;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import de.obbezo.xkcdreader.TestSupport;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStateImplTest {

    private final AppState appState = TestSupport.component().appState();
    private final SharedPreferences prefs = TestSupport.component().sharedPreferences();

    /**
     * Whether auto night mode is on now, for a period given in minutes from the current minute.
     */
    private boolean activeFor(int startMinutes, int endMinutes) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        calendar.setTimeInMillis(0);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        long now = calendar.getTimeInMillis();
        prefs.edit().putBoolean("auto_night_mode", true)
                .putLong("auto_night_mode_start", now + startMinutes * 60000L)
                .putLong("auto_night_mode_end", now + endMinutes * 60000L).apply();
        return appState.isNightModeActive();
    }

    @Test
    public void autoNightModeFollowsThePeriodAcrossMidnightToo() {
        assertEquals(true, activeFor(-10, 10));
        assertEquals(false, activeFor(5, 10));
        // Start after end: the period spans midnight.
        assertEquals(true, activeFor(-10, -20));
        assertEquals(false, activeFor(10, -10));
        assertEquals(false, activeFor(10, 10));
    }

    @Test
    public void manualNightModeCountsOnlyWithoutAutoMode() {
        appState.putNightModeEnabled(true);
        assertEquals(true, appState.isNightModeActive());
        activeFor(5, 10);
        assertEquals(false, appState.isNightModeActive());
    }
}

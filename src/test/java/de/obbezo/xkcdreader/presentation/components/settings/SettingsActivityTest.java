/*
 * Walks through the settings screen, opened from the main screen's menu. It checks that the sync
 * interval summary follows the chosen value and that the night mode start and end rows are enabled
 * only while automatic night mode is on. It also checks that About opens and that Back returns to
 * the settings list without closing the activity. The activity is built from the intent the menu
 * actually started, so a wrong target class fails at the component check before any preference is
 * read.
 */
package de.obbezo.xkcdreader.presentation.components.settings;

import static de.obbezo.xkcdreader.TestSupport.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.TextView;

import de.obbezo.xkcdreader.R;
import de.obbezo.xkcdreader.presentation.components.showcomics.ShowComicsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void settingsShowTheIntervalEnableTheTimesAndOpenAbout() {
        ShowComicsActivity launcher = launch().get();
        shadowOf(launcher).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // setup() drives the activity to resumed, so the settings fragment is attached in
        // android.R.id.content by the time it is looked up.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsFragment fragment =
                (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);

        ListPreference interval = (ListPreference) fragment.findPreference("sync_interval");
        // Before any choice, the default interval gives the 24-hour summary.
        assertEquals("Every 24 hours", interval.getSummary());
        // A choice in the interval list reaches the fragment's change listener.
        Preference.OnPreferenceChangeListener choose = interval.getOnPreferenceChangeListener();
        // Returning true accepts the value, and the summary is rewritten from it: "1" gives "Every
        // hour" and "-1" gives "When the app starts".
        assertTrue(choose.onPreferenceChange(interval, "1"));
        assertEquals("Every hour", interval.getSummary());
        choose.onPreferenceChange(interval, "-1");
        assertEquals("When the app starts", interval.getSummary());

        // Rows: interval, auto night mode, start, end, about.
        SwitchPreference auto = (SwitchPreference) fragment.findPreference("auto_night_mode");
        Preference start = fragment.findPreference("auto_night_mode_start");
        Preference end = fragment.findPreference("auto_night_mode_end");
        // Both time rows start disabled because automatic night mode starts off.
        assertFalse(start.isEnabled() || end.isEnabled());
        // Position 1 is the auto night mode row in the order listed above. Clicking it checks the
        // switch, which must enable both time rows.
        fragment.getListView().performItemClick(null, 1, 1);
        assertTrue(auto.isChecked() && start.isEnabled() && end.isEnabled());

        // Position 4 is About. It opens a fragment, so the main looper is idled before the version
        // view can be found.
        fragment.getListView().performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        TextView version = (TextView) activity.findViewById(R.id.about_version);
        assertEquals("Version 1.0", version.getText().toString());
        // Back pops the About fragment instead of finishing, which leaves the settings fragment in
        // the content container.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getFragmentManager().findFragmentById(android.R.id.content) instanceof SettingsFragment);
        assertFalse(activity.isFinishing());
    }
}

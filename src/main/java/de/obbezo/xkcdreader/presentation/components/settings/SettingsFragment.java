/*
 * Builds the settings screen from the preferences XML resource, looks up five preferences by their
 * string keys, and wires them so their displayed state follows the stored values. The sync
 * interval list keeps its summary text in step with its value, and the auto night mode switch
 * enables or disables the start and end time entries. Each listener's work also runs once right
 * away with the current value, so the screen is correct before any change. Clicking the about
 * entry hands control to the hosting SettingsActivity.
 */
package de.obbezo.xkcdreader.presentation.components.settings;

import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import de.obbezo.xkcdreader.R;

/**
 * Fragment with the app settings.
 */
public class SettingsFragment extends PreferenceFragment {

  private ListPreference syncIntervalPref;
  private SwitchPreference autoNightModePref;
  private Preference autoNightModeStartPref;
  private Preference autoNightModeEndPref;
  private Preference aboutPref;

  public static SettingsFragment newInstance() {
    return new SettingsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before the findPreference calls below, which would find nothing for keys not yet
    // loaded.
    addPreferencesFromResource(R.xml.preferences);

    syncIntervalPref = (ListPreference) findPreference(getString(R.string.setting_sync_interval_key));
    autoNightModePref =
        (SwitchPreference) findPreference(getString(R.string.setting_auto_night_mode_key));
    autoNightModeStartPref = findPreference(getString(R.string.setting_auto_night_mode_start_key));
    autoNightModeEndPref = findPreference(getString(R.string.setting_auto_night_mode_end_key));
    aboutPref = findPreference(getString(R.string.setting_about_key));
    // ListPreference values are strings, so the new value is parsed, and a non-integer entry would
    // throw NumberFormatException. Returning true lets the change be stored.
    syncIntervalPref.setOnPreferenceChangeListener((preference, newValue) -> {
      setSyncIntervalSummary(Integer.parseInt((String) newValue));
      return true;
    });
    setSyncIntervalSummary(Integer.parseInt(syncIntervalPref.getValue()));
    autoNightModePref.setOnPreferenceChangeListener((preference, newValue) -> {
      toggleAutoNightModeTimePrefs((Boolean) newValue);
      return true;
    });
    toggleAutoNightModeTimePrefs(autoNightModePref.isChecked());
    aboutPref.setOnPreferenceClickListener(preference -> {
      ((SettingsActivity) getActivity()).transition(1);
      return true;
    });
  }

  /**
   * Picks the summary by value: -1 gives the startup text, 1 the singular text, and any other
   * number, such as 6, is formatted into the plural text.
   */
  private void setSyncIntervalSummary(int value) {
    String summary;
    if (value == -1) {
      summary = getString(R.string.settings_sync_interval_summary_startup);
    } else if (value == 1) {
      summary = getString(R.string.settings_sync_interval_summary_one);
    } else {
      summary = getString(R.string.settings_sync_interval_summary_many, value);
    }
    syncIntervalPref.setSummary(summary);
  }

  private void toggleAutoNightModeTimePrefs(boolean enabled) {
    autoNightModeStartPref.setEnabled(enabled);
    autoNightModeEndPref.setEnabled(enabled);
  }
}

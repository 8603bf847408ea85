/*
 * Dialog preference that stores a time of day as a long of epoch milliseconds taken from a
 * Calendar field. The initial value comes from storage or a default. The dialog loads the
 * Calendar's hour and minute into a TimePicker. A confirmed dialog writes the picked hour and
 * minute back, persists the new millis and refreshes the summary.
 */
package de.obbezo.xkcdreader.presentation.components.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Preference to pick a time.
 */
public class TimePickerPreference extends DialogPreference {

  private TimePicker timePicker;
  /**
   * Holds a full date and time. The picker changes only hour and minute, so the date part stays as
   * last loaded.
   */
  private final Calendar calendar = Calendar.getInstance();

  public TimePickerPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    setDialogTitle("");
  }

  @Override
  protected View onCreateDialogView() {
    timePicker = new TimePicker(getContext());
    return timePicker;
  }

  @Override
  protected void onBindDialogView(View view) {
    super.onBindDialogView(view);
    timePicker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    if (positiveResult) {
      // The Calendar takes the picked time before the listener is asked, and persistLong runs only
      // if callChangeListener returns true.
      calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
      calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
      long value = calendar.getTimeInMillis();
      if (callChangeListener(value)) {
        persistLong(value);
      }
      setSummary(getSummary());
    }
  }

  @Override
  protected Object onGetDefaultValue(TypedArray array, int index) {
    return array.getString(index);
  }

  @Override
  public CharSequence getSummary() {
    // calendar can be null only while the superclass constructor runs, since field initializers
    // run after super returns.
    return calendar == null ? null
        : DateFormat.getTimeFormat(getContext()).format(new Date(calendar.getTimeInMillis()));
  }

  @Override
  protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    if (restorePersistedValue) {
      calendar.setTimeInMillis(getPersistedLong(System.currentTimeMillis()));
    } else {
      // Without a stored value, the default attribute string is parsed as milliseconds and
      // persisted, and a non-numeric default throws NumberFormatException. With no default, the
      // current time is used.
      long value = defaultValue == null ? System.currentTimeMillis()
          : Long.parseLong((String) defaultValue);
      calendar.setTimeInMillis(value);
      persistLong(value);
    }
    setSummary(getSummary());
  }
}

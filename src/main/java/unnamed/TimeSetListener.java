/*
 * Runs once each time the Jumu'a picker is confirmed, using the picker's 24-hour values. The same
 * text is written asynchronously with apply() and shown as the summary.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import androidx.preference.Preference;

import java.util.Locale;

/** OK of the settings' Jumu'a time picker: saves MyPrefsJoumou3a/joumou3a ("HH:mm") and shows it. */
public final class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SettingsFragment fragment;
    public final Preference preference;

    public TimeSetListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public final void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Each part is padded to two digits, so 7 and 5 become "07:05". A fixed Locale keeps the
        // stored format independent of the device language.
        String time = String.format(Locale.FRANCE, "%02d:%02d", hourOfDay, minute);
        fragment.requireContext().getSharedPreferences("MyPrefsJoumou3a", Context.MODE_PRIVATE).edit().putString("joumou3a", time).apply();
        preference.setSummary(time);
    }
}

/*
 * Handles settings preference changes, and kind picks the behavior. Kind 0 rewrites the preference
 * summary with the new minute count, while other kinds store a vibrate switch as an alarm mode
 * string in prefs. Every branch returns true, so the new value is always accepted.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.Preference;

import com.talralix.salaty.R;

import java.util.Locale;

/**
 * Kind 0: imsak minutes (summary in minutes). Kinds 1 and 2 mirror the athan and iqama vibrate
 * switches into alarm_prefs as "VIBRATE" or "SOUND".
 */
public final class AlarmVibrateListener implements PreferenceChangeCallback {
    public final SettingsFragment fragment;
    public final SharedPreferences prefs;
    public final int kind;

    public AlarmVibrateListener(SettingsFragment fragment, SharedPreferences prefs, int kind) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        switch (kind) {
            case 0:
                // Kind 0 needs an Integer value; for example 5 picks the quantity-5 form of the
                // minutes plural and puts 5 into it with French number formatting.
                int minutes = (Integer) newValue;
                preference.setSummary(String.format(Locale.FRANCE, fragment.getResources().getQuantityString(R.plurals.minutes, minutes), minutes));
                return true;
            case 1:
                // true maps to VIBRATE and false to SOUND; SILENT is never written from here.
                prefs.edit().putString("athan_alarm", (Boolean) newValue ? "VIBRATE" : "SOUND").apply();
                return true;
            // Any kind other than 0 and 1 ends up here and writes ikama_alarm.
            default:
                prefs.edit().putString("ikama_alarm", (Boolean) newValue ? "VIBRATE" : "SOUND").apply();
                return true;
        }
    }
}

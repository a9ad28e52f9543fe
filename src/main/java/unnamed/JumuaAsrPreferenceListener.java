/*
 * Handles a toggle of the Jumua Asr switch: it computes a time as the third entry of
 * MainActivity.prayerTimes minus a stored minute offset and shows it as the summary of two
 * preferences. It hides the time preference while the switch is on and unchecks two other switches
 * when it turns on. If the list is missing, too short, or its entry fails to parse, both summaries
 * fall back to 15:30.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.SwitchPreference;

import com.talralix.salaty.ui.main.MainActivity;

import java.util.ArrayList;

import org.threeten.bp.LocalTime;

public final class JumuaAsrPreferenceListener implements PreferenceChangeCallback {
    public final SettingsFragment owner;
    public final SharedPreferences prefs;
    public final SwitchPreference timeSwitch;
    public final Preference timePreference;
    public final SwitchPreference firstSwitch;
    public final SwitchPreference secondSwitch;

    public JumuaAsrPreferenceListener(SettingsFragment settingsFragment, SharedPreferences sharedPreferences, SwitchPreference switchPreference, Preference preference, SwitchPreference switchPreference2, SwitchPreference switchPreference3) {
        this.owner = settingsFragment;
        this.prefs = sharedPreferences;
        this.timeSwitch = switchPreference;
        this.timePreference = preference;
        this.firstSwitch = switchPreference2;
        this.secondSwitch = switchPreference3;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // Unboxing throws NullPointerException on a null value, and the cast throws
        // ClassCastException on a non-Boolean.
        boolean booleanValue = (Boolean) obj;
        // The offset defaults to 30 minutes and is kept in owner.index.
        this.owner.index = this.prefs.getInt("Jumua_Asr_key", 30);
        ArrayList arrayList = MainActivity.prayerTimes;
        String str = "15:30";
        // Index 2 needs at least three entries, so a list of size 2 or less uses the fallback.
        if (arrayList == null || arrayList.size() <= 2) {
            this.timeSwitch.setSummary(str);
            this.timePreference.setSummary(str);
        } else {
            try {
                // Example: an entry of "15:45" with offset 30 gives "15:15"; LocalTime prints
                // hours and minutes without seconds when seconds are zero.
                String time = LocalTime.parse((CharSequence) MainActivity.prayerTimes.get(2)).minusMinutes(this.owner.index).toString();
                this.timeSwitch.setSummary(time);
                this.timePreference.setSummary(time);
            } catch (Exception e) {
                this.timeSwitch.setSummary(str);
                this.timePreference.setSummary(str);
                Log.e("Pref", "Error parsing Jumua Asr time", e);
            }
        }
        this.timePreference.setVisible(!booleanValue);
        // Only turning the switch on unchecks the other two switches; turning it off
        // leaves them as they are.
        if (booleanValue) {
            this.firstSwitch.setChecked(false);
            this.secondSwitch.setChecked(false);
        }
        return true;
    }
}

/*
 * One class fills two roles, chosen by constructor. The four-switch constructor leaves fragment
 * and prefs null, so onPreference returns at once and only onPreferenceChange acts. The fragment
 * constructor leaves the other two switches null, which onPreferenceChange allows for. The click
 * path reads the saved Asr offset into the fragment's index and writes the computed time into both
 * summaries.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

import com.talralix.salaty.ui.main.MainActivity;

import org.threeten.bp.LocalTime;

/**
 * Change listener of syncJumuaDhohrOption (Jumu'a follows Dhuhr: the fixed Jumu'a time is hidden
 * and the two other options are turned off), and click listener of syncJumuaAsrOption (shows the
 * Asr time minus Jumua_Asr_key minutes), depending on the constructor used.
 */
public final class JumuaSyncListener implements PreferenceCallback, PreferenceChangeCallback {
    public final SettingsFragment fragment;
    public final SharedPreferences prefs;
    public final TwoStatePreference syncSwitch;
    public final Preference timePreference;
    public final TwoStatePreference otherSync;
    public final TwoStatePreference joumouaSwitch;

    public JumuaSyncListener(TwoStatePreference syncSwitch, Preference timePreference, TwoStatePreference otherSync, TwoStatePreference joumouaSwitch) {
        this.fragment = null;
        this.prefs = null;
        this.syncSwitch = syncSwitch;
        this.timePreference = timePreference;
        this.otherSync = otherSync;
        this.joumouaSwitch = joumouaSwitch;
    }

    public JumuaSyncListener(SettingsFragment fragment, SharedPreferences prefs, TwoStatePreference syncSwitch, Preference timePreference) {
        this.fragment = fragment;
        this.prefs = prefs;
        this.syncSwitch = syncSwitch;
        this.timePreference = timePreference;
        this.otherSync = null;
        this.joumouaSwitch = null;
    }

    @Override
    public final void onPreference(Preference preference) {
        if (fragment == null) return;
        // The offset is 30 minutes when Jumua_Asr_key was never saved.
        fragment.index = prefs.getInt("Jumua_Asr_key", 30);
        String time = "15:30";
        // Index 2 of MainActivity.prayerTimes is read as the Asr time: with "16:10" and an offset
        // of 30 the summary becomes "15:40". If the list is too short or the text does not parse,
        // the fixed "15:30" is kept.
        if (MainActivity.prayerTimes != null && MainActivity.prayerTimes.size() > 2) {
            try {
                time = LocalTime.parse(MainActivity.prayerTimes.get(2)).minusMinutes(fragment.index).toString();
            } catch (Exception e) {
                Log.e("Pref", "Error parsing Jumua Asr time", e);
            }
        }
        syncSwitch.setSummary(time);
        timePreference.setSummary(time);
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean checked = (Boolean) newValue;
        // The fixed time preference is visible exactly while this sync option is off.
        timePreference.setVisible(!checked);
        if (checked) {
            if (otherSync != null) otherSync.setChecked(false);
            if (joumouaSwitch != null) joumouaSwitch.setChecked(false);
        }
        return true;
    }
}

/*
 * Turning the fixed Jumu'a switch on unchecks both sync switches and shows the time preference;
 * turning it off changes nothing, and the change is always accepted.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

/** Change listener of joumou3a_pref: a fixed Jumu'a time replaces both sync options. */
public final class JoumouaListener implements PreferenceChangeCallback {
    public final Preference timePreference;
    public final TwoStatePreference syncDhohr;
    public final TwoStatePreference syncAsr;
    public final int kind;

    public JoumouaListener(Preference timePreference, TwoStatePreference syncDhohr, TwoStatePreference syncAsr, int kind) {
        this.timePreference = timePreference;
        this.syncDhohr = syncDhohr;
        this.syncAsr = syncAsr;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // newValue must be a Boolean. Unchecking both sync switches here keeps the fixed time and
        // the two sync options from being on together.
        if ((Boolean) newValue) {
            syncDhohr.setChecked(false);
            syncAsr.setChecked(false);
            timePreference.setVisible(true);
        }
        return true;
    }
}

/*
 * Writes a preference's new value into the given SharedPreferences itself, choosing key and type
 * by kind: kind 0 stores a boolean, and any other kind stores a string.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.Preference;

/** Kind 0 stores IkamaFull-pref; kind 1 stores the Hijri day shift in MyPrefsHijriUser/hijriUser. */
public final class HijriPrefListener implements PreferenceChangeCallback {
    public final SharedPreferences prefs;
    public final int kind;

    public HijriPrefListener(SharedPreferences prefs, int kind) {
        this.prefs = prefs;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (kind == 0) {
            // The cast needs newValue to be a Boolean, so kind 0 fits only a two-state preference;
            // a string value throws ClassCastException.
            prefs.edit().putBoolean("IkamaFull-pref", (Boolean) newValue).apply();
        } else {
            prefs.edit().putString("hijriUser", (String) newValue).apply();
        }
        return true;
    }
}

package unnamed;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

/**
 * Listener of the time-source switches (kinds 0-3, 6-8): turning the switch on turns the other
 * source switch off. Kinds 4 (click) and 5 (change) belong to the next-Friday Dhuhr sync switch,
 * whose value is simply stored.
 */
public final class CityTableListener implements PreferenceCallback, PreferenceChangeCallback {
    public final Preference other;
    public final int kind;

    public CityTableListener(Preference other, int kind) {
        this.other = other;
        this.kind = kind;
    }

    @Override
    public final void onPreference(Preference preference) {
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (kind != 5 && (Boolean) newValue && other instanceof TwoStatePreference) {
            ((TwoStatePreference) other).setChecked(false);
        }
        return true;
    }
}

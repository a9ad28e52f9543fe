/*
 * Change callback for one of three time-source switches, built with the other two. When the
 * changed switch turns on, both others are unchecked (either may be null and is then skipped).
 * Turning a switch off leaves the others as they are.
 */
package unnamed;

import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;

/** Keeps the three time-source switches exclusive: turning one on turns the two others off. */
public final class TableSyncListener implements PreferenceChangeCallback {
    public final TwoStatePreference first;
    public final TwoStatePreference second;
    public final int kind;

    public TableSyncListener(TwoStatePreference first, TwoStatePreference second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if ((Boolean) newValue) {
            if (first != null) first.setChecked(false);
            if (second != null) second.setChecked(false);
        }
        // Returning true lets the new value be stored for the changed switch itself.
        return true;
    }
}

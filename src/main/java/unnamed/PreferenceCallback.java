/*
 * Lets implementers write only onPreference; the default click handler calls it and always returns
 * true, marking the click handled.
 */
package unnamed;

import androidx.preference.Preference;

public interface PreferenceCallback extends Preference.OnPreferenceClickListener {

    void onPreference(Preference preference);

    @Override
    default boolean onPreferenceClick(Preference preference) {
        onPreference(preference);
        return true;
    }
}

package unnamed;

import androidx.preference.Preference;

/** The preference change listener of the settings screen (androidx Preference.OnPreferenceChangeListener). */
public interface PreferenceChangeCallback extends Preference.OnPreferenceChangeListener {
}

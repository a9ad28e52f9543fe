package unnamed;

import androidx.preference.Preference;

public interface PreferenceCallback {

    void onPreference(Preference preference);
}

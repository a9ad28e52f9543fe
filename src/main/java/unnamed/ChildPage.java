package unnamed;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

/** The child settings page with the per-prayer minute adjustments (adjustment_fajr ... adjustment_isha). */
public class ChildPage extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(com.talralix.salaty.R.xml.adjustment_preferences, rootKey);
    }
}

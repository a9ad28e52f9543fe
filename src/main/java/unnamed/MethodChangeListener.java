/*
 * Keeps the settings screen's method preferences in step with a two-state switch. On each change
 * it sets the calculation method, juristic method, high-latitude and adjustment preferences to the
 * inverse of the new value's visibility. When the value is true it also writes their reset values.
 * It then hands the change to the fragment's own listener, whose answer decides whether the switch
 * keeps it.
 */
package unnamed;

import android.content.SharedPreferences;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

/**
 * Change listener of the app calculation switch (cal_pref_app). While it is checked the method
 * lists and the adjustments are hidden and reset to the country's method, as SettingsFragment
 * does when the screen is built; unchecking shows them again.
 */
public final class MethodChangeListener implements PreferenceChangeCallback {
    public final SettingsFragment fragment;
    public final ListPreference calcMethodPref;
    public final ListPreference juristicMethodPref;
    public final ListPreference highLatPref;
    public final Preference adjustmentPref;
    public final SharedPreferences prefs;
    /**
     * The method written when the switch turns on; it goes both to the stored key and to the
     * list's shown value.
     */
    public final String calcMethod;

    public MethodChangeListener(SettingsFragment fragment, ListPreference calcMethodPref, ListPreference juristicMethodPref, ListPreference highLatPref, Preference adjustmentPref, SharedPreferences prefs, String calcMethod) {
        this.fragment = fragment;
        this.calcMethodPref = calcMethodPref;
        this.juristicMethodPref = juristicMethodPref;
        this.highLatPref = highLatPref;
        this.adjustmentPref = adjustmentPref;
        this.prefs = prefs;
        this.calcMethod = calcMethod;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // The cast has no check, so this listener only fits a preference whose new value is a
        // Boolean.
        boolean checked = (Boolean) newValue;
        if (calcMethodPref != null) {
            calcMethodPref.setVisible(!checked);
            if (checked) {
                prefs.edit().putString("list_preference_calcul_method", calcMethod).apply();
                calcMethodPref.setValue(calcMethod);
            }
        }
        if (juristicMethodPref != null) {
            juristicMethodPref.setVisible(!checked);
            // Juristic method and high-latitude rule both reset to "0"; unchecking leaves whatever
            // value they hold.
            if (checked) juristicMethodPref.setValue("0");
        }
        if (highLatPref != null) {
            highLatPref.setVisible(!checked);
            if (checked) highLatPref.setValue("0");
        }
        if (adjustmentPref != null) {
            adjustmentPref.setVisible(!checked);
            // All six offsets go to 0 in one edit, and the summary is then rebuilt so it does not
            // keep showing the old offsets.
            if (checked) {
                prefs.edit()
                        .putInt("adjustment_fajr", 0)
                        .putInt("adjustment_sunrise", 0)
                        .putInt("adjustment_dhuhr", 0)
                        .putInt("adjustment_asr", 0)
                        .putInt("adjustment_maghrib", 0)
                        .putInt("adjustment_isha", 0)
                        .apply();
                fragment.updateAdjustmentSummary(adjustmentPref);
            }
        }
        // The visibility and resets above are already applied, even if the fragment returns false
        // and rejects the switch change.
        return fragment.onPreferenceChange(preference, newValue);
    }
}

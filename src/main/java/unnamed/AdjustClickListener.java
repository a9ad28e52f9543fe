package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Buttons of the prayer-time adjustment sheet: 0 reset to 0, 1 OK (saves the offset where the main
 * screen reads it and closes the sheet), 2 one minute less, 3 one minute more.
 */
public final class AdjustClickListener implements View.OnClickListener {
    public final PrayerTimeAdjustFragment fragment;
    public final int kind;

    public AdjustClickListener(PrayerTimeAdjustFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                fragment.slider.setValue(0.0f);
                return;
            case 1:
                int minutes = Math.round(fragment.slider.getValue());
                String salat = fragment.salatName;
                Context context = fragment.requireContext();
                if ("imsaak_pref_time".equals(salat)) {
                    // Imsak minutes are an int in the default preferences.
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(salat, minutes).apply();
                } else if (salat != null) {
                    // sobhPrayer -> MyPrefsSobhPrayer/sobhPrayer, chouroukTime -> MyPrefsChouroukTime/chouroukTime.
                    String file = "MyPrefs" + Character.toUpperCase(salat.charAt(0)) + salat.substring(1);
                    context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(salat, String.valueOf(minutes)).apply();
                }
                fragment.dismiss();
                return;
            case 2:
                fragment.adjustMinutes(-1);
                return;
            default:
                fragment.adjustMinutes(1);
                return;
        }
    }
}

package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import com.talralix.salaty.ui.main.MainActivity;

/**
 * Language dialog of the main screen: the picked entry of R.array.language_names_native (order
 * ar, en, fr, id, tr, ur) is saved as app_prefs pref_language and the screen is recreated in it.
 */
public final class ApplyListener implements DialogInterface.OnClickListener {
    private static final String[] LANGUAGE_CODES = {"ar", "en", "fr", "id", "tr", "ur"};
    public final int[] selectedItem;
    public final MainActivity activity;

    public ApplyListener(int[] selectedItem, MainActivity activity) {
        this.selectedItem = selectedItem;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        selectedItem[0] = which;
        String language = LANGUAGE_CODES[which < LANGUAGE_CODES.length ? which : 0];
        activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("pref_language", language)
                .putBoolean("language_selected", true)
                .apply();
        dialog.dismiss();
        activity.recreate();
    }
}

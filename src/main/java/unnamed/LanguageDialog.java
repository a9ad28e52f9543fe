package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talralix.salaty.R;

/**
 * Language choice: one row per entry of R.array.language_names_native (codes in LANGUAGE_CODES,
 * same order). On the first launch (firstLaunch true, from the
 * splash) it cannot be cancelled and even the current language is saved; from the menu,
 * picking the current language only closes it.
 */
public final class LanguageDialog {
    private static final String[] LANGUAGE_CODES = {"ar", "en", "fr", "id", "tr", "ur"};
    public final Activity activity;
    public final boolean firstLaunch;
    public Dialog dialog;

    public LanguageDialog(Activity activity, boolean firstLaunch) {
        this.activity = activity;
        this.firstLaunch = firstLaunch;
    }

    public final void show() {
        Dialog languageDialog = new Dialog(activity);
        languageDialog.setContentView(R.layout.dialog_language);
        languageDialog.setCancelable(!firstLaunch);
        LinearLayout list = languageDialog.findViewById(R.id.language_list);
        String[] names = activity.getResources().getStringArray(R.array.language_names_native);
        String current = AppUtils.getSavedLanguage(activity);
        for (int i = 0; i < names.length && i < LANGUAGE_CODES.length; i++) {
            TextView row = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_language, list, false);
            row.setText(names[i]);
            row.setOnClickListener(new ClickHandler(new LanguagePicker(activity, LANGUAGE_CODES[i], current, !firstLaunch, languageDialog), 9));
            list.addView(row);
        }
        dialog = languageDialog;
        languageDialog.show();
    }
}

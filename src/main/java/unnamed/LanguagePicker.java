/*
 * Holds what one language row needs when tapped: the chosen code, the language that was current
 * when the dialog was built, whether picking that same language is skipped, and the dialog the row
 * belongs to.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/** One language row of the LanguageDialog; ClickHandler kind 9 applies it when tapped. */
public final class LanguagePicker {
    public final Context context;
    public final String language;
    public final String currentLanguage;
    public final boolean skipIfSame;
    public final Dialog dialog;

    public LanguagePicker(Context context, String language, String currentLanguage, boolean skipIfSame, Dialog dialog) {
        this.context = context;
        this.language = language;
        this.currentLanguage = currentLanguage;
        this.skipIfSame = skipIfSame;
        this.dialog = dialog;
    }
}

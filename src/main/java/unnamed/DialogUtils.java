package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import com.talralix.salaty.R;

/** Shows an information layout (website, WhatsApp, store) in a dialog with an OK button. */
public final class DialogUtils {

    public static void showInfoDialog(Activity activity, int layoutRes) {
        new AlertDialog.Builder(activity)
                .setView(activity.getLayoutInflater().inflate(layoutRes, null))
                .setPositiveButton(R.string.Dialog_ok, null)
                .create()
                .show();
    }
}

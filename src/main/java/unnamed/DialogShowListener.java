package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.talralix.salaty.R;
import com.talralix.salaty.ui.splash.splash_screen;

/** Styles the splash screen's compatibility dialog once it is shown: the exit button in the app colour. */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final splash_screen activity;

    public DialogShowListener(splash_screen activity) {
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        Button exit = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        if (exit != null) {
            exit.setTextColor(activity.getColor(R.color.primary));
        }
    }
}

/*
 * One listener class serves both buttons, chosen by kind when it is built. Kind 0 sends the user
 * to this app's notification settings screen; any other kind closes the dialog. The which argument
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import com.talralix.salaty.ui.main.MainActivity;

/** Buttons of the notification-denied dialog: 0 opens the app's notification settings, 1 cancels. */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public PermissionDialogListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            // The package extra makes the system open this app's own notification page.
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
            activity.startActivity(intent);
        } else {
            dialog.dismiss();
        }
    }
}

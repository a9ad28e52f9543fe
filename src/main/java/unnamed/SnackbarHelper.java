package unnamed;

import android.app.Activity;

import com.google.android.material.snackbar.Snackbar;
import com.talralix.salaty.R;

/** Shows a message at the bottom of a screen; the type picks the colour. */
public final class SnackbarHelper {
    public static final SnackbarHelper INSTANCE = new SnackbarHelper();

    public enum MessageType { ERROR }

    public final void show(Activity activity, String message, int duration, MessageType type) {
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), message, duration);
        if (type == MessageType.ERROR) {
            snackbar.setBackgroundTint(activity.getColor(R.color.snackbar_error));
        }
        snackbar.show();
    }
}

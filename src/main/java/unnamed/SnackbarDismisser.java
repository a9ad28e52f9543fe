package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Slides the offline snackbar of AppUtils.showOfflineSnackbar out, removes it, then runs the follow-up task if any. */
public final class SnackbarDismisser implements Runnable {
    public final View snackbar;
    public final ViewGroup parent;
    public final Runnable afterDismiss;

    public SnackbarDismisser(View snackbar, ViewGroup parent, Runnable afterDismiss) {
        this.snackbar = snackbar;
        this.parent = parent;
        this.afterDismiss = afterDismiss;
    }

    @Override
    public void run() {
        snackbar.animate().translationY(200.0f + snackbar.getHeight()).setDuration(300L).withEndAction(() -> {
            parent.removeView(snackbar);
            if (afterDismiss != null) {
                afterDismiss.run();
            }
        }).start();
    }
}

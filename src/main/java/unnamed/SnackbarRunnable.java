package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The location screen's bottom banner: kind 0 slides it in from below, the two-argument form
 * (kind 1) slides it out and removes it from the root view.
 */
public final class SnackbarRunnable implements Runnable {
    public final int kind;
    public final View view;
    public final ViewGroup root;

    public SnackbarRunnable(int kind, View view, ViewGroup root) {
        this.kind = kind;
        this.view = view;
        this.root = root;
    }

    public SnackbarRunnable(View view, ViewGroup root) {
        this(1, view, root);
    }

    @Override
    public final void run() {
        if (kind == 0) {
            view.setTranslationY(view.getHeight());
            view.animate().translationY(0f).setDuration(300L).start();
        } else {
            view.animate().translationY(view.getHeight()).alpha(0f).setDuration(300L)
                    .withEndAction(() -> root.removeView(view)).start();
        }
    }
}

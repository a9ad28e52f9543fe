package unnamed;

import android.view.View;

/**
 * End of the main screen's day-card exit slide: the card jumps to the opposite side and slides
 * back in, fading in, over the same 150 ms.
 */
public final class ViewFadeEndAction implements Runnable {
    public final View view;
    public final float direction;

    public ViewFadeEndAction(View view, float direction) {
        this.view = view;
        this.direction = direction;
    }

    @Override
    public final void run() {
        view.setTranslationX(-view.getWidth() * direction);
        view.animate().translationX(0f).alpha(1f).setDuration(150L).start();
    }
}

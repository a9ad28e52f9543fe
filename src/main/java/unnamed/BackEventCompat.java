/*
 * Copies the touch position, progress and swipe edge out of a platform back event into final
 * fields, so later reads and printing never go back to the event.
 */
package unnamed;

import android.window.BackEvent;

/**
 * Reads the four values of a platform BackEvent once, through its public getters.
 */
public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // Fails fast with NullPointerException on a null event before any getter is called.
        backEvent.getClass();
        float x = backEvent.getTouchX();
        float y = backEvent.getTouchY();
        float eventProgress = backEvent.getProgress();
        int edge = backEvent.getSwipeEdge();
        this.touchX = x;
        this.touchY = y;
        this.progress = eventProgress;
        this.swipeEdge = edge;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BackEventCompat{touchX=");
        sb.append(this.touchX);
        sb.append(", touchY=");
        sb.append(this.touchY);
        sb.append(", progress=");
        sb.append(this.progress);
        sb.append(", swipeEdge=");
        // Example: touch (10.0, 20.0), progress 0.5 and edge 1 print as
        // BackEventCompat{touchX=10.0, touchY=20.0, progress=0.5, swipeEdge=1}.
        return sb.append(this.swipeEdge).append('}').toString();
    }
}

package unnamed;

import android.window.BackEvent;

/**
 * Reads the four values of a platform BackEvent once, through BackEventApi.
 */
public final class BackEventCompat {
    public final float progress;
    public final int swipeEdge;
    public final float touchX;
    public final float touchY;

    public BackEventCompat(BackEvent backEvent) {
        // Throws NullPointerException on a null event before any value is read.
        backEvent.getClass();
        BackEventApi api = BackEventApi.INSTANCE;
        float x = api.getTouchX(backEvent);
        float y = api.getTouchY(backEvent);
        float eventProgress = api.getProgress(backEvent);
        int edge = api.getSwipeEdge(backEvent);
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
        return LogUtils.closeWith(sb, this.swipeEdge, '}');
    }
}

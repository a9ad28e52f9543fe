package unnamed;

import com.talralix.salaty.ui.location;

/**
 * Timeout of the GPS detection on the location screen (posted 30 s after the update request):
 * no fix came in time, so the screen stops the updates and shows its retry state.
 */
public final class LocationRunnable implements Runnable {
    public final location activity;
    public final int kind;

    public LocationRunnable(location activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        activity.showRetryState();
    }
}

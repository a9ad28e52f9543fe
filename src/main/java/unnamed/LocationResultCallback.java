package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.talralix.salaty.ui.location;

/**
 * Result of the location screen's fine-location permission request: a grant starts the
 * detection, a refusal shows the retry state (the user can still pick by hand).
 */
public final class LocationResultCallback implements ActivityResultCallback<Boolean> {
    public final location activity;
    public final int kind;

    public LocationResultCallback(location activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onActivityResult(Boolean granted) {
        if (Boolean.TRUE.equals(granted)) {
            activity.detectLocation();
        } else {
            activity.showRetryState();
        }
    }
}

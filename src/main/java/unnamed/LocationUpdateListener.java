package unnamed;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.talralix.salaty.ui.location;

/** Receives the fused location updates of the location screen and hands the last fix on to it. */
public final class LocationUpdateListener extends LocationCallback {
    public final location activity;

    public LocationUpdateListener(location activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Location last = result.getLastLocation();
        if (last != null) {
            activity.onLocationReceived(last);
        }
    }
}

// Stand-in for com.google.android.gms.location.LocationSettingsRequest (play-services-location): the stand-in settings check needs none of its values.
package com.google.android.gms.location;

import java.util.Collection;

public final class LocationSettingsRequest {
    public static final class Builder {
        /**
         * Each setter drops its argument, where the SDK builder keeps it.
         */
        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public Builder setNeedBle(boolean needBle) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}

// Stand-in for com.google.android.gms.location.Granularity (play-services-location): the granularity values the app uses.
package com.google.android.gms.location;

public final class Granularity {
    public static final int GRANULARITY_PERMISSION_LEVEL = 0;
    public static final int GRANULARITY_FINE = 2;
}

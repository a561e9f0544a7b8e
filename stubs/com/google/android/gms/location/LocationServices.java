// Stand-in for com.google.android.gms.location.LocationServices (fused location, play-services-location; its
// provider is Google Play services, absent here). Only the members the app calls.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static FusedOrientationProviderClient getFusedOrientationProviderClient(Context context) {
        return new FusedOrientationProviderClient(context);
    }
}

// Stand-in for com.google.android.gms.location.LocationCallback (fused location, play-services-location; its provider is
// Google Play services, absent here).
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}

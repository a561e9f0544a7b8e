// Stand-in for com.google.android.gms.location.LocationSettingsResponse (fused location, play-services-location; its provider is
// Google Play services, absent here):
// the result of a settings check that passed.
package com.google.android.gms.location;

public final class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}

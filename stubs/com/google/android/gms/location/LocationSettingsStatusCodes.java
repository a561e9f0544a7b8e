// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (fused location, play-services-location; its provider is
// Google Play services, absent here).
package com.google.android.gms.location;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class LocationSettingsStatusCodes extends CommonStatusCodes {
    public static final int SETTINGS_CHANGE_UNAVAILABLE = 8502;

    private LocationSettingsStatusCodes() {
    }
}

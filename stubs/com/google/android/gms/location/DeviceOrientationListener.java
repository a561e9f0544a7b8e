// Stand-in for com.google.android.gms.location.DeviceOrientationListener (fused orientation,
// play-services-location; Google Play services is absent here).
package com.google.android.gms.location;

public interface DeviceOrientationListener {
    void onDeviceOrientationChanged(DeviceOrientation orientation);
}

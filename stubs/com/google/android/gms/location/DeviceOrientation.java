// Stand-in for com.google.android.gms.location.DeviceOrientation (fused orientation, play-services-location; its
// provider is Google Play services, absent here). Only the members the app calls.
package com.google.android.gms.location;

public final class DeviceOrientation {
    private final float headingDegrees;

    DeviceOrientation(float headingDegrees) {
        this.headingDegrees = headingDegrees;
    }

    /** Clockwise from north, in [0, 360). */
    public float getHeadingDegrees() {
        return headingDegrees;
    }
}

// Stand-in for com.google.android.gms.location.Priority (fused location, play-services-location; its provider is
// Google Play services, absent here). Only the members the app calls.
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}

// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Maps SDK, play-services-maps; Google
// Play services is absent here): the image of a marker.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

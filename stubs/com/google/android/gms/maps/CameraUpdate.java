// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps SDK, play-services-maps; Google Play
// services is absent here): a camera move, worked out on the Web Mercator plane against the map view's size.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    /** Side of the whole world in pixels at zoom 0, per unit of display density. */
    static final double TILE = 256.0;
    /**
     * Zoom is clamped to 2 to 21 here, whatever the map type or area; the real map's limits vary
     * with both.
     */
    static final float MIN_ZOOM = 2f;
    static final float MAX_ZOOM = 21f;

    interface Move {
        CameraPosition apply(CameraPosition from, int width, int height, float density);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }

    /** Longitude as a share of the world's width, 0 at -180. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a share of the world's height, 0 at the north edge of the Mercator square. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))), x * 360.0 - 180.0);
    }

    static double scale(float zoom, float density) {
        return TILE * density * Math.pow(2, zoom);
    }
}

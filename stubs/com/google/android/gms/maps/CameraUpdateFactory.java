// Stand-in for com.google.android.gms.maps.CameraUpdateFactory (Google Maps SDK, play-services-maps; Google Play
// services is absent here). Only the members the app calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((from, width, height, density) -> CameraPosition.fromLatLngZoom(
                latLng, Math.max(CameraUpdate.MIN_ZOOM, Math.min(CameraUpdate.MAX_ZOOM, zoom))));
    }

    /** Fits the bounds into the map view, less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        // Before layout the view is 0 by 0, so the fit falls to zoom 2; the real SDK throws for
        // this update on a map that has not been laid out.
        return new CameraUpdate((from, width, height, density) -> fit(bounds, width, height, padding, density));
    }

    /** Fits the bounds into a width x height box, less padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((from, w, h, density) -> fit(bounds, width, height, padding, density));
    }

    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding, float density) {
        double west = CameraUpdate.worldX(bounds.southwest.longitude);
        double east = CameraUpdate.worldX(bounds.northeast.longitude);
        if (east < west) east += 1.0;
        double north = CameraUpdate.worldY(bounds.northeast.latitude);
        double south = CameraUpdate.worldY(bounds.southwest.latitude);
        double zoomX = Math.log((width - 2.0 * padding) / ((east - west) * CameraUpdate.TILE * density)) / Math.log(2);
        double zoomY = Math.log((height - 2.0 * padding) / ((south - north) * CameraUpdate.TILE * density)) / Math.log(2);
        double zoom = Math.min(zoomX, zoomY);
        if (Double.isNaN(zoom)) zoom = CameraUpdate.MIN_ZOOM;
        LatLng center = CameraUpdate.fromWorld((west + east) / 2, (north + south) / 2);
        return CameraPosition.fromLatLngZoom(center,
                (float) Math.max(CameraUpdate.MIN_ZOOM, Math.min(CameraUpdate.MAX_ZOOM, zoom)));
    }
}

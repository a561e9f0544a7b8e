package app.listener;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Told by MapController about its map. Every method has an empty default body, so a listener
 * implements only the events it needs.
 */
public interface MapListener {
    /** The map is set up around the current location. */
    default void onMapPrepared(GoogleMap map) {
    }

    /** The user tapped this point of the map. */
    default void onLatLngSelected(LatLng latLng) {
    }

    /** The camera stopped moving, centred on this point. */
    default void onLatLngChanged(LatLng latLng) {
    }
}

/*
 * One class serves all three listener roles, and kind picks the role that acts. An instance
 * registered for a role its kind does not match ignores the event.
 */
package app.mapevents

import app.speech.MapController
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

/**
 * The map's event listeners for MapController, by kind: 2 camera idle, 3 map click, 0 marker
 * click. Each hands the event on to the controller's listener.
 */
class MapEventHandler(
    private val owner: MapController,
    private val kind: Int
) : GoogleMap.OnCameraIdleListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

    override fun onCameraIdle() {
        if (kind == 2) {
            // With no map or no camera target yet, the idle event is dropped.
            val target = owner.map?.cameraPosition?.target ?: return
            owner.listener?.onLatLngChanged(target)
        }
    }

    override fun onMapClick(latLng: LatLng) {
        if (kind == 3) owner.listener?.onLatLngSelected(latLng)
    }

    /** Returns false, so the map also does its default: the camera centres on the marker. */
    override fun onMarkerClick(marker: Marker): Boolean = false
}

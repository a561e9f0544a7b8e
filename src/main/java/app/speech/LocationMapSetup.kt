package app.speech

import app.mapevents.MapEventHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

/** Configures the map around the current location once it is known. */
class LocationMapSetup(
    private val owner: MapController,
    private val map: GoogleMap
) {

    suspend fun setUp() {
        // Without a current location the method returns here, so no map setting is applied and
        // onMapPrepared is never called.
        val location = owner.locationRepository.awaitCurrentFix() ?: return

        val zoom = 14f
        val camera = LatLng(location.latitude, location.longitude)
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(camera, zoom)
        map.moveCamera(cameraUpdate)

        // Traffic is only switched on in traffic finder mode
        val traffic = if (owner.mode == MapMode.TRAFFIC_FINDER) 1 else 0
        map.setTrafficEnabled(traffic == 1)

        // The value comes from the mode's ordinal: ordinals 0, 3 and 6 give 2, and every other
        // mode gives 3. Reordering the MapMode constants changes the result.
        map.setMapType(
            when (owner.mode.ordinal) {
                0, 3, 6 -> 2
                else -> 3
            }
        )

        map.setBuildingsEnabled(true)

        // The value this returns is dropped.
        map.setIndoorEnabled(true)

        val settings = map.uiSettings
        // The value is 0 for ordinals 1 to 6. It is 1 for ordinal 0 and for any ordinal above 6.
        val firstSetting = when (owner.mode.ordinal) {
            1, 2, 3, 4, 5, 6 -> 0
            else -> 1
        }
        settings.setZoomControlsEnabled(firstSetting == 1)

        val moreSettings = map.uiSettings
        moreSettings.setMyLocationButtonEnabled(true)

        val modeOrdinal = owner.mode.ordinal
        // Ordinals 1, 3 and 4 write 0, and every other mode writes 1. Like the map type, this
        // depends on constant order.
        val enabled = if (modeOrdinal == 1 || modeOrdinal == 3 || modeOrdinal == 4) 0 else 1
        map.setMyLocationEnabled(enabled == 1)

        // Register the controller's map event handlers
        // The three handlers differ only in their integer argument: camera idle, map click and
        // marker click.
        map.setOnCameraIdleListener(MapEventHandler(owner, 2))

        map.setOnMapClickListener(MapEventHandler(owner, 3))

        map.setOnMarkerClickListener(MapEventHandler(owner, 0))

        // The camera is already placed at zoom 14 above, so the marker is added without moving it
        // again. A null icon falls back to the default drawable.
        owner.showMarker(camera, null, false)
        // The listener is told last, after every setting and handler has been sent.
        owner.listener?.onMapPrepared(map)
    }
}

package app.speech

import android.os.RemoteException
import app.AreaListener
import app.binder.RemoteProxy
import app.camera.CameraUpdates
import app.mapdelegate.MapDelegate
import app.mapdelegate.UiSettingsDelegate
import app.mapevents.MapEventHandler
import app.parcel.ParcelWriter
import app.wrapper.WrappedObject
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException

/** Configures the map around the current location once it is known. */
class LocationMapSetup(
    private val owner: MapController,
    private val map: AreaListener
) {

    suspend fun setUp() {
        // Without a current location the method returns here, so no map setting is applied and
        // onMapPrepared is never called.
        val location = owner.locationRepository.getCurrentLocation() ?: return

        val zoom = 14f
        val camera = LatLng(location.latitude, location.longitude)
        val cameraUpdate = CameraUpdates.toPosition(camera, zoom)
        // Each remote call below rethrows RemoteException as the unchecked RuntimeRemoteException,
        // so one failed call stops every later step.
        val remote: RemoteProxy = map.delegate as MapDelegate
        try {
            val wrapped = cameraUpdate.wrapped as WrappedObject
            val parcel = remote.obtainData()
            ParcelWriter.writeBinder(parcel, wrapped)
            remote.transact(parcel, 4)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Traffic is only switched on in traffic finder mode
        val traffic = if (owner.mode == MapMode.TRAFFIC_FINDER) 1 else 0
        try {
            val parcel = remote.obtainData()
            parcel.writeInt(traffic)
            remote.transact(parcel, 18)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // The value comes from the mode's ordinal: ordinals 0, 3 and 6 give 2, and every other
        // mode gives 3. Reordering the MapMode constants changes the result.
        map.setMapType(
            when (owner.mode.ordinal) {
                0, 3, 6 -> 2
                else -> 3
            }
        )

        try {
            val parcel = remote.obtainData()
            parcel.writeInt(1)
            remote.transact(parcel, 41)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        try {
            val parcel = remote.obtainData()
            parcel.writeInt(1)
            // This call waits for a reply. The value it returns is read and then dropped, and the
            // reply parcel is recycled.
            val reply = remote.transactForReply(parcel, 20)
            reply.readInt()
            reply.recycle()
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val settings = map.uiSettings()
        // The value is 0 for ordinals 1 to 6. It is 1 for ordinal 0 and for any ordinal above 6.
        val firstSetting = when (owner.mode.ordinal) {
            1, 2, 3, 4, 5, 6 -> 0
            else -> 1
        }
        try {
            val settingsRemote: RemoteProxy = settings.target as UiSettingsDelegate
            val parcel = settingsRemote.obtainData()
            parcel.writeInt(firstSetting)
            settingsRemote.transact(parcel, 1)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val moreSettings = map.uiSettings()
        try {
            val settingsRemote: RemoteProxy = moreSettings.target as UiSettingsDelegate
            val parcel = settingsRemote.obtainData()
            parcel.writeInt(1)
            settingsRemote.transact(parcel, 3)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        val modeOrdinal = owner.mode.ordinal
        // Ordinals 1, 3 and 4 write 0, and every other mode writes 1. Like the map type, this
        // depends on constant order.
        val enabled = if (modeOrdinal == 1 || modeOrdinal == 3 || modeOrdinal == 4) 0 else 1
        try {
            val parcel = remote.obtainData()
            parcel.writeInt(enabled)
            remote.transact(parcel, 22)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // Register the controller's map event handlers
        try {
            // The three handlers differ only in their integer argument, and each is sent with its
            // own transaction code.
            val handler = MapEventHandler(owner, 2)
            val parcel = remote.obtainData()
            ParcelWriter.writeBinder(parcel, handler)
            remote.transact(parcel, 99)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        try {
            val handler = MapEventHandler(owner, 3)
            val parcel = remote.obtainData()
            ParcelWriter.writeBinder(parcel, handler)
            remote.transact(parcel, 28)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        try {
            val handler = MapEventHandler(owner, 0)
            val parcel = remote.obtainData()
            ParcelWriter.writeBinder(parcel, handler)
            remote.transact(parcel, 30)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }

        // The camera is already placed at zoom 14 above, so the marker is added without moving it
        // again. A null icon falls back to the default drawable.
        owner.showMarker(camera, null, false)
        // The listener is told last, after every setting and handler has been sent.
        owner.listener?.onMapPrepared(map)
    }
}

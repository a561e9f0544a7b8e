package app.speech

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.RemoteException
import app.AreaListener
import app.binder.RemoteProxy
import app.bridge2.ActivityComponent
import app.camera.CameraUpdates
import app.checks.MainThreadCheck
import app.icons.IconFactory
import app.listener.MapListener
import app.location2.LocationTracker
import app.mapdelegate.MapDelegate
import app.marker.MarkerSpec
import app.parcel.ParcelWriter
import app.resources.DrawableLoader
import app.wrapper.WrappedObject
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import java.util.ArrayList

/**
 * Holds the map, listener and mode that LocationMapSetup reads. showMarker does nothing while map
 * is null.
 */
class MapController(
  val locationRepository: LocationTracker,
  val appContext: AppClass,
) {
  var map: AreaListener? = null
  var listener: MapListener? = null
  var mode: MapMode = MapMode.MY_LOCATION

  init {
    LatLng(0.0, 0.0)
  }

  fun showMarker(latLng: LatLng, icon: Drawable?, moveCamera: Boolean) {
    val safeMap = map ?: return
    val drawable = icon ?: DrawableLoader.get(appContext, R.drawable.logo_ic)
    // Keeps the current zoom, so showing a new location does not reset it. The zoom falls back to
    // 12 when there is no camera position.
    val zoom = safeMap.cameraPosition()?.zoom ?: 12f

    // Move camera to the location
    if (moveCamera) {
      val cameraUpdate = CameraUpdates.toPosition(latLng, zoom)
      try {
        val remote: RemoteProxy = safeMap.delegate as MapDelegate
        val wrapped = cameraUpdate.wrapped as WrappedObject
        val parcel = remote.obtainData()
        ParcelWriter.writeBinder(parcel, wrapped)
        remote.transact(parcel, 5)
      } catch (e: RemoteException) {
        throw RuntimeRemoteException(e)
      }
    }


    // Clearing removes earlier markers, so at most one marker stays on the map.
    safeMap.clear()
    // Convert drawable to bitmap
    val bitmap = try {
      if (drawable is BitmapDrawable) {
        drawable.bitmap
      } else {
        // The drawable is drawn at its intrinsic size. If that size is not positive, or the
        // drawable is null, the exception is caught and no marker is added, even though the map
        // was already cleared.
        val bmp = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bmp
      }
    } catch (_: Exception) {
      null
    }
    val custom = bitmap?.let { IconFactory.fromBitmap(it) }
    if (custom != null) {
      val newMarker = MarkerSpec()
      newMarker.position = latLng
      newMarker.icon = custom
      safeMap.addMarker(newMarker)
    }
  }

  /** Attaches this controller to the map fragment in the given container. */
  fun attachMap(containerId: Int, mode: MapMode, activity: ActivityComponent, listener : MapListener) {
    // Mode and listener are stored before the lookup, so they are set even when no fragment is
    // found.
    this.mode = mode
    this.listener = listener
    val fragment = activity.fragments().findById(containerId)
    if (fragment != null) {
      val mapFragment = fragment as SupportMapFragment
      MainThreadCheck.ensure("getMapAsync must be called on the main thread.")
      val lifecycle = mapFragment.S0
      // If the delegate exists, this controller is handed over at once. Otherwise it waits in
      // pendingCallbacks.
      val delegate = lifecycle.delegate as K1_2?
      if (delegate != null) {
        delegate.C(this)
      } else {
        // Queued until the map delegate is created
        (lifecycle.pendingCallbacks as ArrayList<Any?>).add(this)
      }
    }
  }
}

/*
 * Connects a map fragment to the current-location setup and draws a single marker on the map.
 * attachMap records the mode, the listener and the activity's lifecycle scope, then asks the
 * fragment for its map. onMapReady keeps that map and runs LocationMapSetup in the saved scope,
 * which moves the camera, applies the mode and calls back into showMarker and the listener.
 * attachMap has to come first, since without a saved scope onMapReady keeps the map but sets
 * nothing up.
 */
package app.speech

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.listener.MapListener
import app.location2.LocationTracker
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.elranix.gps.navigation.live.map.voice.translator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MapController(
  val locationRepository: LocationTracker,
  val appContext: Application,
) : OnMapReadyCallback {
  var map: GoogleMap? = null
  var listener: MapListener? = null
  var mode: MapMode = MapMode.MY_LOCATION
  // The scope of the activity that attached the map last; LocationMapSetup runs in it.
  private var scope: CoroutineScope? = null

  init {
    LatLng(0.0, 0.0)
  }

  fun showMarker(latLng: LatLng, icon: Drawable?, moveCamera: Boolean) {
    // Until onMapReady has stored a map there is nothing to draw on, so the call does nothing.
    val safeMap = map ?: return
    val drawable = icon ?: ContextCompat.getDrawable(appContext, R.drawable.logo_ic)
    // Keeps the current zoom level so that moving to the marker does not change how far in the map
    // is.
    val zoom = safeMap.cameraPosition?.zoom ?: 12f

    // Move camera to the location
    if (moveCamera) {
      val cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, zoom)
      safeMap.animateCamera(cameraUpdate)
    }


    // Clearing first removes every earlier marker and shape, so at most one marker from this
    // method is on the map at a time.
    safeMap.clear()
    // Convert drawable to bitmap
    val bitmap = try {
      if (drawable is BitmapDrawable) {
        drawable.bitmap
      } else {
        val bmp = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        bmp
      }
    } catch (_: Exception) {
      // Any failure while turning the drawable into a bitmap, such as a zero intrinsic size,
      // leaves bitmap null, and then no marker is added.
      null
    }
    val custom = bitmap?.let { BitmapDescriptorFactory.fromBitmap(it) }
    if (custom != null) {
      val newMarker = MarkerOptions()
      newMarker.position(latLng)
      newMarker.icon(custom)
      safeMap.addMarker(newMarker)
    }
  }

  /** Attaches this controller to the map fragment in the given container. */
  fun attachMap(containerId: Int, mode: MapMode, activity: AppCompatActivity, listener : MapListener) {
    this.mode = mode
    this.listener = listener
    this.scope = activity.lifecycleScope
    val fragment = activity.supportFragmentManager.findFragmentById(containerId)
    if (fragment != null) {
      val mapFragment = fragment as SupportMapFragment
      // onMapReady follows once the fragment's map is ready.
      mapFragment.getMapAsync(this)
    }
  }

  /** Keeps the map and sets it up around the current location. */
  override fun onMapReady(googleMap: GoogleMap) {
    map = googleMap
    scope?.launch { LocationMapSetup(this@MapController, googleMap).setUp() }
  }
}

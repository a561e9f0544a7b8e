/*
 * Bridges map, permission and native-ad callbacks to the screen held in target, casting it to the
 * one activity or holder each callback serves. The map path runs through onMapPrepared, which
 * stores the map and hides the spinner, then onLatLngSelected, which uses that stored map. Only
 * onPermissionResult reads type.
 */
package app.bridge2


import adview.AdViewCallback
import android.view.View
import android.widget.LinearLayout
import app.area.RouteUtils
import app.listener.MapListener
import app.location.PermissionListener
import app.location.PermissionType
import app.ui.NativeAdHolder
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import places.PlaceResult

open class ActivityDelegate : AdViewCallback, MapListener, PermissionListener {
    // Selects which of the combined behaviours this instance provides.
    val type: Int
    /**
     * Each callback casts this to a different class, so it must match the callbacks actually
     * delivered, or the cast throws ClassCastException.
     */
    var target: Any? = null

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    /**
     * The first point of a new polygon clears the map, unless the area was opened from history.
     * Setting drawingStarted makes that clear happen only once, and every point is still added.
     */
    override fun onLatLngSelected(latLng: LatLng) {
        val activity = target as AreaCalculatorActivity
        // If the map is still null here, drawingStarted is set anyway, so no clear ever happens
        // for this drawing.
        if (!activity.drawingStarted && !activity.fromHistory) {
            val map = activity.map
            if (map != null) {
                map.clear()
            }
            activity.drawingStarted = true
        }
        activity.addPoint(latLng, true)
    }

    override fun onMapPrepared(map: GoogleMap) {
        val activity = target as AreaCalculatorActivity
        // Stored before any point arrives, so the first selected point can clear this map.
        activity.map = map
        activity.binding.loadingSpinner.visibility = View.GONE
        // From history, the stored area is drawn once the map exists; a null selectedArea leaves
        // the map blank.
        if (activity.fromHistory) {
            val area = RouteUtils.selectedArea
            if (area != null) {
                activity.drawArea(area.areaLatLngList, true) {}
            }
        }
    }

    /**
     * Type 11 reacts only to a granted camera permission, and every other type only to a granted
     * location permission.
     */
    override fun onPermissionResult(permission: PermissionType) {
        when (type) {
            11 -> if (permission == PermissionType.CAMERA) {
                (target as CompassActivity).cameraSetup()
            }

            else -> if (permission == PermissionType.LOCATION) {
                (target as WeatherActivity).loadLocationWeather()
            }
        }
    }

    fun onMapLongClick(latLng: LatLng) {
    }

    fun onPlaceSelected(place: PlaceResult) {
        try {
            // Null or empty names are ignored, and any exception, including a failed cast, is
            // swallowed.
            if (place.name != null && place.name != "") {
                val activity = target as AreaCalculatorActivity
                activity.showPlace(place)
            }
        } catch (e: Exception) {
        }
    }

    override fun reset() {
        // The container must be a LinearLayout, or this cast throws.
        val layout = (target as NativeAdHolder).binding.container as LinearLayout
        layout.removeAllViews()
        layout.visibility = View.GONE
    }

    override fun onAdClosed() {
        val loader = target as NativeAdHolder
        // A new ad is requested only when the holder has none.
        if (loader.ad == null) {
            loader.loadNativeAd()
        }
    }

    /**
     * A null target passes the nullable cast, but the !! then throws NullPointerException.
     */
    fun onResume() {
        (target as MainActivity?)!!.updateViews()
    }
}

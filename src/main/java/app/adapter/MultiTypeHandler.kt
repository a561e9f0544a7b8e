/*
 * Implements view binding, map selection and permission callbacks, plus preference reads and
 * writes, all acting on one untyped target whose expected type depends on the method called. Map
 * selections cast target to DrivingRouteActivity when kind is 8, and to CompassActivity otherwise.
 * A GPS permission result calls the area calculator's GPS routine. getRoot returns target as a
 * card, and the preference methods cast it to SharedPreferences, so calling a method whose type
 * differs from the stored target throws ClassCastException.
 */
package app.adapter


import android.content.SharedPreferences
import android.view.View
import androidx.viewbinding.ViewBinding
import app.location.PermissionListener
import app.location.PermissionType
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.google.android.gms.maps.model.LatLng
import app.listener.MapListener
import com.google.android.material.card.MaterialCardView

class MultiTypeHandler : ViewBinding, MapListener, PermissionListener {

    // Selects which of the merged behaviours this instance performs.
    @JvmField
    val kind: Int

    /**
     * Mutable so it can be assigned after construction; until then any cast of it fails.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * 22 leaves target null; AppComponentImpl.getPreferences() sets it to the SharedPreferences.
     */
    constructor(mode: Int) {
        kind = mode
    }

    override fun onLatLngSelected(latLng: LatLng) {
        when (kind) {
            // Only kind 8 goes to the driving route; every other kind is treated as the compass
            // screen.
            8 -> (target as DrivingRouteActivity).mapController.showMarker(latLng, null, true)
            else -> {
                (target as CompassActivity).mapController.showMarker(latLng, null, true)
            }
        }

    }

    override fun onPermissionResult(permission: PermissionType) {
        // Permission types other than GPS are ignored.
        if (permission == PermissionType.GPS) {
            (target as AreaCalculatorActivity).useGpsLocation()
        }
    }

    /**
     * Takes the value before the key; apply() saves asynchronously and reports no failure.
     */
    fun saveInt(value: Int, key: String?) {
        (target as SharedPreferences).edit().putInt(key, value).apply()
    }

    // Kind 3: the root of the native-ad card.
    override fun getRoot(): View {
        return target as MaterialCardView
    }

    fun getAppLanguage(): String {
        // Returns "en" when the key has never been written.
        return (target as SharedPreferences).getString(
            "APP_LANGUAGE_KEY",
            "en"
        ).toString()
    }

    fun getFromLanguage(): String {
        return (target as SharedPreferences).getString(
            "FROM_LANGUAGE_KEY",
            "en"
        ).toString()
    }

    fun getToLanguage(): String {
        // Defaults to "ar", unlike the other two language getters, which default to "en".
        return (target as SharedPreferences).getString(
            "TO_LANGUAGE_KEY",
            "ar"
        ).toString()
    }

    fun isAppPurchased(): Boolean {
        // False when nothing has been stored.
        return (target as SharedPreferences).getBoolean("IS_APP_PURCHASED", false)
    }


    /**
     * Returns 0 when the key has never been written.
     */
    fun getInt(key: String?): Int {
        return (target as SharedPreferences).getInt(key, 0)
    }

    /** The other version's flags (e.g. key-language_first_time); false when never written. */
    fun getBoolean(key: String): Boolean {
        return (target as SharedPreferences).getBoolean(key, false)
    }

    /**
     * Saved asynchronously via apply().
     */
    fun putBoolean(key: String, value: Boolean) {
        (target as SharedPreferences).edit().putBoolean(key, value).apply()
    }
}

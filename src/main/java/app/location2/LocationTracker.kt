package app.location2

import android.location.Geocoder
import com.google.android.gms.location.LocationRequest
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocationTracker(
    // The main entry point for interacting with the Fused Location Provider
    val fusedLocationClient: J3.a_2,
    // Quality of service for location updates from the Location Provider
    val locationRequest: LocationRequest,
    val appContext: AppClass,
    val geocoder: Geocoder,
) {
    // Dernier callback enregistré par LocationFlowProducer
    var callback: LocationChannelCallback? = null

    /**
     * Builds a FusedLocationCoroutine for this tracker on Dispatchers.IO and returns it; the
     * caller suspends until construction finishes.
     */
    suspend fun runInBackground() = withContext(Dispatchers.IO) {
        FusedLocationCoroutine(this@LocationTracker)
    }
}

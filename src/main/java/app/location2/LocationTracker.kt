package app.location2

import android.app.Application
import android.location.Address
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext

class LocationTracker(
    // The main entry point for interacting with the Fused Location Provider
    val fusedLocationClient: FusedLocationProviderClient,
    // Quality of service for location updates from the Location Provider
    val locationRequest: LocationRequest,
    val appContext: Application,
    val geocoder: Geocoder,
) {
    // Dernier callback enregistré par LocationFlowProducer
    var callback: LocationChannelCallback? = null

    /**
     * Runs a FusedLocationCoroutine for this tracker on Dispatchers.IO; the caller suspends until it
     * gives the current fix, or null.
     */
    suspend fun awaitCurrentFix(): Location? = withContext(Dispatchers.IO) {
        FusedLocationCoroutine(this, this@LocationTracker).invoke()
    }

    /** Address of the current position, or null without fine location permission. */
    suspend fun getCurrentLocationAddress(): Address? = coroutineScope {
        LocationPermissionCoroutine(this, this@LocationTracker).invoke()
    }

    suspend fun reverseGeocode(latLng: LatLng): Address? = ReverseGeocodeCoroutine(this, latLng).invoke()

    suspend fun forwardGeocode(query: String): Address? = ForwardGeocodeCoroutine(this, query).invoke()

    /** The cached fix, then a fresh one, each turned into its address. */
    fun getLocationFlowUpdates(): Flow<Address> = flow<Location?> {
        LocationFlowCoroutine(this@LocationTracker).invoke(this)
    }.filterNotNull().mapNotNull { reverseGeocode(LatLng(it.latitude, it.longitude)) }

    /** Continuous updates from the fused client, each turned into its address; error texts are left out. */
    fun getLocationFlowCallback(): Flow<Address> = callbackFlow<Any> {
        with(LocationFlowProducer(this@LocationTracker)) { produce() }
    }.filterIsInstance<Location>().mapNotNull { reverseGeocode(LatLng(it.latitude, it.longitude)) }

    /** Stops the updates that LocationFlowProducer registered last. */
    fun removeLocationUpdates() {
        callback?.let { fusedLocationClient.removeLocationUpdates(it) }
    }
}

/*
 * Forwards only the newest location of each delivered batch into the producer channel and ignores
 * empty batches.
 */
package app.location2

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.channels.ProducerScope

/**
 * Callback qui envoie la dernière position reçue dans le [producerScope].
 */
class LocationChannelCallback(private val producerScope: ProducerScope<Any>) : LocationCallback() {
    override fun onLocationResult(locationResult: LocationResult) {
        val locations = locationResult.locations
        val location = if (locations.isEmpty()) null else
            locations[locations.size - 1]
        if (location != null)
            // trySend does not suspend: if the channel is closed or full, the location is dropped
            // without an exception.
            producerScope.trySend(location)
    }
}

package app.location2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import app.util.CallbackAdapter
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class LocationFlowProducer(
    private val tracker: LocationTracker,
) {
    /**
     * Enregistre le Callback qui déclenche les nouvelles positions dans le Flow.
     * Les erreurs sont envoyées sous forme de texte.
     */
    suspend fun ProducerScope<Any>.produce() {
        // Created before the try so that awaitClose can still hand it to CloseLocationUpdates when
        // setup throws.
        val callback = LocationChannelCallback(this)
        try {
            tracker.callback = callback

            // Requête de lecture auprès du client ; son résultat est relayé par CallbackAdapter
            tracker.fusedLocationClient.lastLocation.addOnSuccessListener(CallbackAdapter(27, this))

            // Updates are requested only when the check returns PERMISSION_GRANTED; otherwise the
            // flow stays open without positions.
            if (ContextCompat.checkSelfPermission(
                    tracker.appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                tracker.fusedLocationClient.requestLocationUpdates(
                    tracker.locationRequest, callback, Looper.getMainLooper()
                )
            }
        } catch (ex: Exception) {
            // Errors share the location channel, so collectors receive Strings as well as
            // locations.
            trySend("Error: ${ex.message}")
        }
        // Suspends until the flow is closed or cancelled, then runs CloseLocationUpdates with this
        // callback.
        awaitClose(CloseLocationUpdates(1, tracker, callback))
    }
}

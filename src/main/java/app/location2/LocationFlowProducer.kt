package app.location2

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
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
            val callBuilder = f4.d_2.b()
            callBuilder.d = w4.e_2.X
            callBuilder.c = 2414
            tracker.fusedLocationClient.d(0, callBuilder.a()).k(CallbackAdapter(27, this))

            // Updates are requested only when the check returns PERMISSION_GRANTED; otherwise the
            // flow stays open without positions.
            if (h0.i.a(
                    tracker.appContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                tracker.fusedLocationClient.e(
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

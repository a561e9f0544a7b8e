/*
 * Feeds the flow behind networkStatus. It sends the current isOnline answer, then true when a
 * Wi-Fi or cellular network appears, and on each loss whether any tracked network remains. The
 * callback stays registered until the collector cancels, when awaitClose unregisters it.
 */
package app.speech

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class NetworkStatusProducer(private val connectivityChecker: ConnectivityChecker) {

    @SuppressLint("MissingPermission")
    suspend fun ProducerScope<Boolean>.produceStatus() {
        // trySend never suspends. If the channel is full or closed, the value is dropped.
        trySend(connectivityChecker.isOnline())

        // The networks up now; losing one leaves the device online while another is still up.
        val networks = mutableSetOf<Network>()
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                networks.add(network)
                trySend(true)
            }

            override fun onLost(network: Network) {
                networks.remove(network)
                // Example: with Wi-Fi and cellular both up, losing Wi-Fi leaves one entry and
                // sends true. Losing cellular next sends false.
                trySend(networks.isNotEmpty())
            }
        }

        // Transport types in one request are alternatives, so networks of either kind match.
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .build()

        connectivityChecker.connectivityManager.registerNetworkCallback(request, networkCallback)

        // awaitClose keeps the producer open until cancellation. callbackFlow requires it, and the
        // callback is unregistered only here.
        awaitClose {
            connectivityChecker.connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}

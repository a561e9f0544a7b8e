/*
 * Tells whether the device has a usable connection, either once through isOnline or as a flow
 * through networkStatus. Each read of networkStatus builds a new cold flow, so every collector
 * gets its own NetworkStatusProducer and network callback.
 */
package app.speech

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ConnectivityChecker(val connectivityManager: ConnectivityManager) {

    /**
     * The connection state now, then on each change (NetworkStatusProducer).
     */
    val networkStatus: Flow<Boolean>
        get() = callbackFlow { with(NetworkStatusProducer(this@ConnectivityChecker)) { produceStatus() } }

    /**
     * From Android M, the active network must report INTERNET capability. Older versions need the
     * legacy NetworkInfo to be both connected and available. Having no active network, an error,
     * or missing info all give false.
     */
    @SuppressLint("MissingPermission")
    fun isOnline(): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                if (activeNetwork != null) {
                    val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                    return networkCapabilities != null &&
                            networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                }
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = connectivityManager.activeNetworkInfo
                return networkInfo != null &&
                        networkInfo.isConnected &&
                        networkInfo.isAvailable
            }
        }
        catch (_:Exception){
        }
        return false
    }
}

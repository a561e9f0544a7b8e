package app.speech

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

class ConnectivityChecker(val connectivityManager: ConnectivityManager) {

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
                // Below API 23 only the deprecated NetworkInfo is available; the network must be
                // both connected and available.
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

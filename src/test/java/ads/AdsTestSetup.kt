/*
 * Builds the collaborators that the ad classes under test take, on Robolectric shadows.
 * connectivity gives the active network the internet capability only when online is true.
 * preferences wraps a private SharedPreferences file named test_prefs. consentGathered returns a
 * manager whose consent answer has already been delivered.
 */
package ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.adapter.MultiTypeHandler
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** What the dependency graph hands the ad classes: network check, preference store, consent. */
object AdsTestSetup {
    fun connectivity(context: Context, online: Boolean): ConnectivityChecker {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        return ConnectivityChecker(manager)
    }

    fun preferences(context: Context): MultiTypeHandler =
        MultiTypeHandler(22, context.getSharedPreferences("test_prefs", Context.MODE_PRIVATE))

    /** Consent gathered as the splash does it; the UMP stand-in finds it not required. */
    fun consentGathered(activity: Activity): ConsentManager {
        val consent = ConsentManager(activity)
        consent.gatherConsent(activity) {}
        // The consent answer is delivered on the main looper, so without this idle canRequestAds
        // would still be false when the manager is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return consent
    }
}

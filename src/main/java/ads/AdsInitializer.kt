/*
 * Starts Google Mobile Ads with the application context, then calls back at once on the same
 * thread. It does not wait for the SDK's own completion listener.
 */
package ads

import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.google.android.gms.ads.MobileAds

/** Starts the ads SDK for the other version's splash, then tells the caller. */
object AdsInitializer {
    fun initialize(callback: AdsInitCallback) {
        MobileAds.initialize(AppClass.appContext)
        callback.onInitialized()
    }
}

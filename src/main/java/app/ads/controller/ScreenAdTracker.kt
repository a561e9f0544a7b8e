/*
 * Records the screen an ad was last shown on and logs an event named from the screen, the prefix
 * and "Show": screen Weather with prefix X gives Weather_X_Show. An empty screen name is stored
 * but not logged.
 */
package app.ads.controller

import androidx.appcompat.app.AppCompatActivity
import app.speech.AppUtils
import com.google.android.gms.ads.nativead.NativeAd

class ScreenAdTracker(@JvmField val context: AppCompatActivity) {

    @JvmField var screenName: String = ""
    @JvmField var loadedNativeAd: NativeAd? = null
    @JvmField var adPrefix: String = ""

    val callback = ScreenAdListener(this)

    fun onScreenChanged(fromScreen: String) {
        screenName = fromScreen
        if (fromScreen.isNotEmpty()) {
            AppUtils.logAnalyticsEvent(context, "${fromScreen}_${adPrefix}_Show")
        }
    }
}

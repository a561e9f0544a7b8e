package app.ads.controller

import app.ads.interstitial.InterstitialAdHolder
import app.bridge2.ActivityComponent
import app.speech.AppUtils

class ScreenAdTracker(val context: ActivityComponent) {

    var screenName: String = ""
    var interstitialAd: InterstitialAdHolder? = null
    var adPrefix: String = ""

    val callback = ScreenAdCallback(this)

    /**
     * Records the screen and logs "<screen>_<prefix>_Show". An empty name is stored but not
     * logged.
     */
    fun onScreenChanged(fromScreen: String) {
        screenName = fromScreen
        if (fromScreen.isNotEmpty()) {
            AppUtils.logAnalyticsEvent(context, "${fromScreen}_${adPrefix}_Show")
        }
    }
}

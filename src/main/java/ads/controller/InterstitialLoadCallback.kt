/*
 * Load callback for InterstitialController: it stores the loaded ad, or null on failure, and on
 * both outcomes sets `canRequest` back to true so the controller can issue its next request.
 */
package ads.controller

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    val manager: InterstitialController
) : InterstitialAdLoadCallback() {

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        manager.interstitialAd = interstitialAd
        manager.canRequest = true
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        manager.interstitialAd = null
        manager.canRequest = true
    }
}

package ads.controller

import R2.i
import T2.a_2

/**
 * Either outcome sets canRequest back to true, ending the controller's single in-flight request.
 */
class InterstitialLoadCallback(
    val manager: InterstitialController
) : a_2() {

    override fun f(interstitialAd: Any) {
        manager.interstitialAd = interstitialAd as c3.a_2
        manager.canRequest = true
    }

    override fun c(error: i) {
        manager.interstitialAd = null
        manager.canRequest = true
    }
}

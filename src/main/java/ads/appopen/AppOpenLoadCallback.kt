/*
 * Reports a load result to its AppOpenManager: success stores the ad and its load time, failure
 * clears the ad, and both reopen canLoad for the next request.
 */
package ads.appopen

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadCallback(private val owner: AppOpenManager) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        owner.canLoad = true
        owner.appOpenAd = ad
        owner.loadTime = Date().time
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        owner.canLoad = true
        owner.appOpenAd = null
    }
}

package ads.appopen

import adload.LoadCallback
import adsdk.LoadFailure
import com.google.android.gms.internal.ads.A5_2
import java.util.Date

class AppOpenLoadCallback(private val owner: AppOpenManager) :
    LoadCallback() {
    override fun onAdLoaded(appOpenAd: Any) {
        val ad = appOpenAd as A5_2
        // canLoad is reset on success and failure alike, so AppOpenManager can request again.
        owner.canLoad = true
        owner.appOpenAd = ad
        owner.loadTime = Date().time
    }

    override fun onAdFailedToLoad(loadAdError: LoadFailure) {
        owner.canLoad = true
        owner.appOpenAd = null
    }
}

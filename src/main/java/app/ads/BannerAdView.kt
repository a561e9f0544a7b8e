/*
 * Loads at most one banner per instance into a given frame and ties its lifetime to the screen.
 * load checks purchase, connectivity and consent, registers this object as a lifecycle observer
 * and starts an AdView. The AdView's listener attaches the banner on success or hides the frame on
 * failure, and onDestroy destroys the attached banner. loading and adView together block
 * overlapping requests.
 */
package app.ads

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.adapter.MultiTypeHandler
import app.consent.ConsentManager
import app.speech.AppUtils
import app.speech.ConnectivityChecker
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * The collapsible banner of a screen (callers also name it CollapsibleBannerAd). It is shown in the
 * screen's ad frame while the screen lives; without one (switched off, purchased, offline, no
 * consent, no fill) the frame is emptied and hidden. Events are logged as
 * "<eventName>_Collapsible_Show / _Imper / _Click".
 */
class BannerAdView(
    val activity: Activity,
    val preferences: MultiTypeHandler,
    val internetController: ConnectivityChecker,
    val consentManager: ConsentManager
) : DefaultLifecycleObserver {

    var adView: AdView? = null
    var loading: Boolean = false
    var eventName: String = ""

    fun load(lifecycle: Lifecycle, adFrame: LinearLayout?, eventName: String, isFromThisScreen: Boolean) {
        // A null frame returns before anything else, so eventName keeps its earlier value and no
        // check runs.
        val frame = adFrame ?: return
        this.eventName = eventName
        if (!isFromThisScreen || preferences.isAppPurchased() || !internetController.isOnline() ||
            !consentManager.canRequestAds()
        ) {
            frame.removeAllViews()
            frame.visibility = View.GONE
            return
        }
        // One banner per screen: a second call while loading or showing changes nothing.
        if (loading || adView != null) return
        // loading is set before the request and cleared in both listener outcomes. After a failure
        // a later load can try again; after a success adView stays set and blocks further calls.
        loading = true
        lifecycle.addObserver(this)

        val banner = AdView(activity)
        banner.setAdSize(AdSize.BANNER)
        banner.adUnitId = activity.getString(R.string.banner_adUnitId)
        banner.adListener = object : AdListener() {
            override fun onAdLoaded() {
                loading = false
                // A banner that arrives while the activity is finishing, destroyed or being
                // recreated is destroyed instead of attached, and never stored in adView.
                if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                    banner.destroy()
                    return
                }
                adView = banner
                frame.visibility = View.VISIBLE
                frame.removeAllViews()
                frame.addView(banner)
                // Inside the listener, eventName is this call's argument, which shadows the
                // property. With "Home" the event is Home_Collapsible_Show; an empty name logs the
                // suffix alone, whereas impression and click are skipped then.
                AppUtils.logAnalyticsEvent(activity, eventName + "_Collapsible_Show")
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                loading = false
                adView = null
                if (activity.isFinishing || activity.isDestroyed || activity.isChangingConfigurations) {
                    banner.destroy()
                    return
                }
                frame.removeAllViews()
                frame.visibility = View.GONE
            }

            override fun onAdImpression() {
                if (eventName.isNotEmpty()) AppUtils.logAnalyticsEvent(activity, eventName + "_Collapsible_Imper")
            }

            override fun onAdClicked() {
                if (eventName.isNotEmpty()) AppUtils.logAnalyticsEvent(activity, eventName + "_Collapsible_Click")
            }
        }
        banner.loadAd(AdRequest.Builder().build())
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Only a banner that reached adView is destroyed; with none stored, nothing happens.
        adView?.destroy()
        adView = null
    }
}

/*
 * Requests one native ad at a time through the Google Mobile Ads AdLoader and hands it to the
 * caller that is waiting. show either hands over an ad already held or records its onLoaded and
 * calls load. The loaded ad goes to that waiting onLoaded or, when no caller waits, stays in
 * nativeAd for the next show. The loading flag and nativeAd keep at most one request in flight,
 * and callback is reset whenever a request is refused or fails.
 */
package app.ads.nativead

import adview.AdViewCallback
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import app.adapter.MultiTypeHandler
import app.ads.controller.CtaStyle
import app.ads.controller.ScreenAdTracker
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Loads the native ad of one key (shared by the screens through NativeAdControllerRegistry) and hands it to the
 * screen that asked for it. Without an ad (purchased, offline, no consent, load failed) the screen's
 * callback is reset so it can hide its ad space. Callers also name it NativeAdController and
 * NativeAdManager.
 */
class NativeSingleController(
    val consentManager: ConsentManager,
    val preferences: MultiTypeHandler?,
    val internetController: ConnectivityChecker
) {

    /**
     * Set from outside: reset tells the screen no ad is coming, and onAdClosed passes the close
     * event on.
     */
    var callback: AdViewCallback? = null
    var key: String = ""
    /**
     * An ad that arrived while no caller waited; show hands it over once and clears it.
     */
    var nativeAd: NativeAd? = null
    var tracker: ScreenAdTracker? = null
    var onLoaded: ((Any, Any?) -> Unit)? = null
    var loading: Boolean = false

    /**
     * An ad already loaded goes to onLoaded at once (with its tracker) and is no longer held here;
     * otherwise onLoaded waits for the ad that is loaded now.
     */
    fun show(
        activity: AppCompatActivity,
        key: String,
        visible: Boolean,
        container: LinearLayout,
        style: CtaStyle,
        largeMedia: Boolean,
        onLoaded: (Any, Any?) -> Unit
    ) {
        this.key = key
        val ad = nativeAd
        if (ad != null) {
            nativeAd = null
            onLoaded(ad, tracker)
            return
        }
        // Replaces any earlier waiting caller, so if a load is already running, only the latest
        // caller gets that ad.
        this.onLoaded = onLoaded
        load(activity, visible)
    }

    /**
     * One request at a time; nothing is requested while an ad is held.
     */
    fun load(activity: AppCompatActivity, enabled: Boolean) {
        if (loading || nativeAd != null) return
        // A refusal ends here without a request, and loading stays false so a later call can try
        // again.
        if (!enabled || preferences?.isAppPurchased() == true || !internetController.isOnline() ||
            !consentManager.canRequestAds()
        ) {
            callback?.reset()
            return
        }
        loading = true
        // A new tracker for each request is kept in tracker, so a held ad can later go out
        // together with it.
        val adTracker = ScreenAdTracker(activity)
        adTracker.adPrefix = "Native"
        tracker = adTracker
        AdLoader.Builder(activity, activity.getString(R.string.native_adUnitId))
            .forNativeAd { ad ->
                loading = false
                adTracker.loadedNativeAd = ad
                val waiting = onLoaded
                if (waiting != null) {
                    // Cleared before the call, so each waiting caller receives at most one ad.
                    onLoaded = null
                    waiting(ad, adTracker)
                } else {
                    nativeAd = ad
                }
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loading = false
                    // Drops the waiting caller, so the next show starts a fresh load.
                    onLoaded = null
                    adTracker.callback.onAdFailedToLoad(loadAdError)
                    callback?.reset()
                }

                override fun onAdImpression() {
                    adTracker.callback.onAdImpression()
                }

                override fun onAdClicked() {
                    adTracker.callback.onAdClicked()
                }

                override fun onAdClosed() {
                    callback?.onAdClosed()
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}

/*
 * Shows one native ad in a LinearLayout for a screen, taking its controller from the shared
 * NativeAdControllerRegistry list by key. showAd stores the container, key and style, finds or
 * adds the registry entry, and then calls refreshAd; onResume calls refreshAd again. refreshAd
 * does one of three things: it hides the container, asks the controller once for an ad through an
 * AdLoadCallback that later fills loadedNativeAd, or inflates the ad it already holds. onPause
 * detaches the controller's callback while a request is pending, and onDestroy destroys the held
 * ad.
 */
package app.ads.controller

import android.os.RemoteException
import android.view.View
import android.widget.LinearLayout
import app.ads.nativead.NativeSingleController
import app.handlers.ActivityHandler
import app.location.AppBaseActivity
import app.util.AdLogUtils
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Base for screens showing one native ad in a container. Controllers are shared per key through
 * NativeAdControllerRegistry.
 */
abstract class BaseAdActivity : AppBaseActivity() {

    /**
     * AdLoadCallback sets this when a requested ad arrives; onDestroy destroys it and sets it back
     * to null.
     */
    var loadedNativeAd: NativeAd? = null
    var adVisible: Boolean = false
    /**
     * showAd sets this and onDestroy clears it; while it is false, refreshAd does nothing.
     */
    var adActive = false
    var useLargeMedia: Boolean = false
    /**
     * True from the moment refreshAd sends a request until AdLoadCallback gets the ad, so repeated
     * refreshes do not send a second request.
     */
    var adRequested = false
    var adContainer: LinearLayout? = null
    var adModel: NativeSingleModel? = null
    var fromScreen: String = ""
    var adKey: String = ""
    var adStyle: CtaStyle = CtaStyle.SMALL_BOTTOM_CTA

    override fun setUpScreen() {
        finish()
    }

    fun hideAdContainer() {
        val layout = adContainer
        if (layout != null) {
            // GONE, so the hidden container takes no space.
            layout.visibility = View.GONE
            // The views are removed as well, so an inflated ad does not stay in the hidden
            // container.
            layout.removeAllViews()
        }
    }

    fun showAd(
        adVisible: Boolean,
        container: LinearLayout?,
        screenName: String,
        key: String,
        adType: CtaStyle,
        largeMedia: Boolean
    ) {
        adContainer = container
        this.adVisible = adVisible
        // When the ad is turned off, the container is hidden and the key, style and screen name
        // keep their earlier values.
        if (!adVisible) {
            hideAdContainer()
            return
        }
        adKey = key
        useLargeMedia = largeMedia
        adStyle = adType
        adActive = true
        fromScreen = screenName
        var monitor = adModel

        // The registry is searched only while this activity has no model yet; once a model is
        // held, later calls go straight to refreshAd even if the key is different.
        if (monitor == null) {
            if (adModel == null) {
                var index = -1
                for (ind in NativeAdControllerRegistry.entries.indices) {
                    val it = NativeAdControllerRegistry.entries[ind]
                    if (it.key == key) {
                        index = ind
                        break
                    }
                }

                // A missing key gets a new controller entry, and the search runs again to find its
                // index; for example, an empty registry gets the entry at index 0.
                if (index == -1) {
                    NativeAdControllerRegistry.entries.add(NativeSingleModel(NativeSingleController(mConsent,
                        pref,
                        internetController), key))

                    for (ind in NativeAdControllerRegistry.entries.indices) {
                        val it = NativeAdControllerRegistry.entries[ind]
                        if (it.key == key) {
                            index = ind
                            break
                        }
                    }
                }

                if (index != -1) {
                    adModel = NativeAdControllerRegistry.entries[index]
                }
            }

            if (adModel == null) {
                hideAdContainer()
            } else {
                refreshAd()
            }
        } else {
            refreshAd()
        }
    }

    fun refreshAd() {
        if (!adActive) {
        } else if (adModel == null || adContainer == null || !adVisible || pref.isAppPurchased() || !mConsent.canRequestAds()) {
            hideAdContainer()
        } else {
            val container = adContainer ?: return
            val monitor = adModel ?: return

            val adMonitor = monitor.nativeSingleController
            val ad = loadedNativeAd

            if (ad == null) {
                // Only one request is sent until AdLoadCallback clears adRequested.
                if (!adRequested) {
                    adRequested = true
                    // The controller gets an ActivityHandler with code 27 as its callback, and
                    // onPause clears it again while the request is pending.
                    adMonitor.callback = ActivityHandler(27, this)
                    adMonitor.show(
                        mContext,
                        adKey,
                        adVisible,
                        container,
                        adStyle,
                        useLargeMedia,
                        AdLoadCallback(0, this, adMonitor)
                    )
                }
            } else {
                // Inflation errors are printed, and the screen keeps running without the ad.
                try {
                    AdLogUtils.inflateNativeAd(mContext, container, ad, adStyle, useLargeMedia)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onDestroy() {
        try {
            // Clearing this first makes any later refreshAd do nothing on the destroyed screen.
            adActive = false
            val ad = loadedNativeAd
            if (ad != null) {
                try {
                    ad.destroy()
                } catch (e: RemoteException) {
                    AdLogUtils.logErrorWithThrowable("", "", e)
                }
            }
            loadedNativeAd = null
        } catch (e: Exception) {
        }

        super.onDestroy()
    }

    override fun onPause() {
        // refreshAd sets the callback only when no request is pending, so after this it stays null
        // until the pending request returns.
        if (adRequested) {
            adModel?.nativeSingleController?.callback = null
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        refreshAd()
    }
}

/*
 * Loads at most one native ad at a time from the ad unit in the app's resources and keeps it in
 * loadedNativeAd. canLoad works as a gate: loadAd closes it and runs loadNativeAd on an IO
 * coroutine, and reset opens it again and drops the ad. Reset happens on a failed load, a skipped
 * condition or a thrown error. When an ad arrives, it is stored and adRequest is invoked if it is
 * set.
 */
package app.ads.controller

import androidx.appcompat.app.AppCompatActivity
import app.adapter.MultiTypeHandler
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeAdLoader(
    val mConsent: ConsentManager,
    val dataStore: MultiTypeHandler,
    val internetController: ConnectivityChecker
) {

    var loadedNativeAd: NativeAd? = null
    /**
     * True when no load is in progress; loadNativeAd goes ahead only after loadAd has set it to
     * false.
     */
    var canLoad: Boolean = true
    var adRequest: (() -> Unit)? = null

    /**
     * Allows a new load and drops the held ad.
     */
    fun reset(activity: AppCompatActivity) {
        canLoad = true
        loadedNativeAd = null
    }

    fun loadAd(activity: AppCompatActivity, isFirst: Boolean) {
        if (!canLoad) {
            return
        }

        canLoad = false

        try {
            // An uncaught error in the coroutine resets the gate, so the next loadAd can start
            // again.
            val handler = CoroutineExceptionHandler { _, _ -> reset(activity) }
            val coroutineScope = CoroutineScope(Dispatchers.IO + handler)
            coroutineScope.launch {
                loadNativeAd(activity, isFirst)
            }
        } catch (e: Exception) {
            // If the scope cannot be made or launched, the load runs on the calling thread
            // instead.
            loadNativeAd(activity, isFirst)
        }
    }

    fun loadNativeAd(activity: AppCompatActivity, isFirst: Boolean) {
        try {
            // The load needs the gate closed by loadAd, a first load, an app that is not
            // purchased, a connection and ad consent; if any of these is missing, the gate is
            // reset.
            if (!canLoad && isFirst && !dataStore.isAppPurchased() &&
                internetController.isOnline() &&
                mConsent.canRequestAds()
            ) {
                if (loadedNativeAd == null) {
                    val builder = AdLoader.Builder(activity, activity.getString(R.string.native_adUnitId))
                    // A loaded ad is kept and the screen's pending request is told about it.
                    builder.forNativeAd { ad ->
                        loadedNativeAd = ad
                        adRequest?.invoke()
                    }

                    // A failed load resets, so a later call may try again.
                    builder.withAdListener(object : AdListener() {
                        override fun onAdFailedToLoad(error: LoadAdError) {
                            reset(activity)
                        }
                    })
                    builder.build().loadAd(AdRequest.Builder().build())
                } else {
                    // While an ad is held, the gate stays closed, so later loadAd calls return at
                    // once until reset is called.
                    return
                }
            } else {
                reset(activity)
            }
        } catch (e: Exception) {
            // Every caught failure resets the gate, including out-of-memory errors and missing
            // classes or methods.
            reset(activity)
        } catch (e: OutOfMemoryError) {
            reset(activity)
        } catch (e: NoClassDefFoundError) {
            reset(activity)
        } catch (e: NoSuchMethodError) {
            reset(activity)
        }
    }
}

package app.ads.controller

import ads.client.GlobalHolder
import ads.client.RequestOptions
import ads.client.RequestOptionsBuilder
import ads.client.RequestParcelFactory
import ads.client.VideoOptionsWrapper
import android.os.RemoteException
import app.adapter.MultiTypeHandler
import app.adloader.MediaOptions
import app.adloader.NativeLoaderBuilder
import app.adsupport.AdExecutors
import app.adsupport.AdLog
import app.bridge2.ActivityComponent
import app.callbacks.SharedCallback
import app.config.ConfigBuilder
import app.consent.ConsentManager
import app.loading.LoadAdTask
import app.request.PendingAdRequest
import app.speech.ConnectivityChecker
import app.uitasks.UiTask
import app.util.CameraSurfaceTask
import com.google.android.gms.internal.ads.B7_2
import com.google.android.gms.internal.ads.Z7
import com.google.android.gms.internal.ads.b7_2
import com.google.android.gms.internal.ads.db
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Loads one native ad at a time. canLoad is the single-flight flag: it is cleared on start and
 * restored by reset.
 */
class NativeAdLoader(
    val mConsent: ConsentManager,
    val dataStore: MultiTypeHandler,
    val internetController: ConnectivityChecker
) {

    var interstitialAd: db? = null
    var canLoad: Boolean = true
    var adRequest: PendingAdRequest? = null

    /**
     * Allows a new load and drops the held ad, then posts work to the UI thread.
     */
    fun reset(activityComponent: ActivityComponent) {
        canLoad = true
        interstitialAd = null
        activityComponent.runOnUiThread(CameraSurfaceTask(23, this))
    }

    fun loadAd(activity: ActivityComponent, isFirst: Boolean) {
        if (!canLoad) {
            return
        }

        // This is cleared before launching, so a second call returns at once until reset.
        canLoad = false

        try {
            // Any uncaught failure inside the coroutine restores canLoad.
            val handler = CoroutineExceptionHandler { _, _ -> reset(activity) }
            val coroutineScope = CoroutineScope(Dispatchers.IO + handler)
            coroutineScope.launch {
                loadNativeAd(activity, isFirst)
            }
        } catch (e: Exception) {
            // If launching fails, the load runs on the calling thread.
            loadNativeAd(activity, isFirst)
        }
    }

    fun loadNativeAd(activity: ActivityComponent, isFirst: Boolean) {
        try {
            // Loads only while a load is in progress, for the first call, unpurchased, online and
            // with consent. Otherwise it resets, which also covers a direct call made while
            // canLoad is still true.
            if (!canLoad && isFirst && !dataStore.isAppPurchased() &&
                internetController.isOnline() &&
                mConsent.canRequestAds()
            ) {
                // With an ad already held, this returns leaving canLoad false until reset.
                if (interstitialAd == null) {
                    activity.runOnUiThread(UiTask(1))
                    val builder = NativeLoaderBuilder(activity, activity.getString(2131951955))
                    builder.withLoadedListener(SharedCallback(19, activity, this))

                    val config = ConfigBuilder(18)
                    val options = MediaOptions(config)
                    try {
                        builder.delegate.setOptions(Z7(4, false, -1, false, 1, VideoOptionsWrapper(options), false, 0, 0, false, 1 - 1))
                    } catch (e: RemoteException) {
                        AdLog.logWarn("Failed to specify native ad options", e)
                    }

                    builder.withAdListener(com.google.ads.mediation.e_2(2, this, activity))
                    val loader = builder.build()

                    val adBuilder = RequestOptionsBuilder()
                    adBuilder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
                    val adRequestWrapper = RequestOptions(adBuilder)

                    val context = loader.context
                    b7_2.a(context)

                    // When both flags are true, the request goes to a background executor and this
                    // thread returns.
                    if (B7_2.c.t() as Boolean) {
                        if (GlobalHolder.instance.idlePool.getValue(b7_2.ia) as Boolean) {
                            val executor = AdExecutors.background
                            val job = LoadAdTask(6, loader, adRequestWrapper)
                            executor.execute(job)
                            return
                        }
                    }

                    // Otherwise the request is sent on this thread, and a RemoteException is only
                    // logged.
                    try {
                        val adManagerRequest = RequestParcelFactory.create(context, adRequestWrapper)
                        loader.delegate.requestAd(adManagerRequest)
                    } catch (e: RemoteException) {
                        AdLog.logError("Failed to load ad.", e)
                    }
                } else {
                    return
                }
            } else {
                reset(activity)
            }
        } catch (e: Exception) {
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

/*
 * Hands a loaded native ad to the screen or list that asked for it, chosen by kind: kind 0 targets
 * a BaseAdActivity, and any other kind targets an adapter's NativeAdHolder. Both paths clear the
 * controller's callback and, when a tracker is given, report the screen to it.
 */
package app.ads.controller

import com.google.android.gms.ads.nativead.NativeAd
import app.ads.nativead.NativeSingleController
import app.ui.NativeAdHolder
import app.ui.WeatherAdapter

class AdLoadCallback(
    val kind: Int,
    val target: Any?,
    val extra: Any?
) : (Any, Any?) -> Unit {

    override fun invoke(ad: Any, monitor: Any?) {
        @Suppress("UNCHECKED_CAST")
        val resultAd = ad as NativeAd

        @Suppress("UNCHECKED_CAST")
        val adMonitor = monitor as ScreenAdTracker?
        when (kind) {
            0 -> {
                val host = target as BaseAdActivity
                // This is cleared before the finishing check, so a later refreshAd can send a new
                // request even when this ad is dropped.
                host.adRequested = false
                if (host.mContext.isFinishing || host.mContext.isDestroyed || host.mContext.isChangingConfigurations)
                    return
                (extra as NativeSingleController).callback = null
                host.loadedNativeAd = resultAd
                adMonitor?.onScreenChanged(host.fromScreen)
            }

            else -> {
                val adapter = target as WeatherAdapter
                adapter.commonNativeAd?.callback = null
                val holder = extra as NativeAdHolder
                holder.ad = resultAd
                adMonitor?.onScreenChanged("Weather")
            }
        }
    }
}

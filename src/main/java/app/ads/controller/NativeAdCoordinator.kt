/*
 * Starts a native ad load for a key, but only on the first call for a screen. It finds the entry
 * with that key in NativeAdControllerRegistry and adds one with a new NativeSingleController when
 * none exists. It then clears that controller's callback, sets its key and calls load. A call with
 * isFirst false does nothing.
 */
package app.ads.controller

import app.adapter.MultiTypeHandler
import app.ads.nativead.NativeSingleController
import androidx.appcompat.app.AppCompatActivity
import app.consent.ConsentManager
import app.speech.ConnectivityChecker

class NativeAdCoordinator(
    val consentManager: ConsentManager,
    val dataStore: MultiTypeHandler,
    val internetController: ConnectivityChecker
) {

    fun loadAd(activity: AppCompatActivity, isFirst: Boolean, ad_key: String) {
        if (!isFirst)
            return

        var index = -1
        for (ind in NativeAdControllerRegistry.entries.indices) {
            val it = NativeAdControllerRegistry.entries[ind]
            if (it.key == ad_key) {
                index = ind
                break
            }
        }

        // The new entry is found by a second search; because entries are only added for missing
        // keys, each key has at most one entry.
        if (index == -1) {
            NativeAdControllerRegistry.entries.add(
                NativeSingleModel(
                    NativeSingleController(
                        consentManager,
                        dataStore,
                        internetController
                    ),
                    ad_key
                )
            )

            for (ind in NativeAdControllerRegistry.entries.indices) {
                val it = NativeAdControllerRegistry.entries[ind]
                if (it.key == ad_key) {
                    index = ind
                    break
                }
            }
        }

        if (index != -1) {
            val adMonitor = NativeAdControllerRegistry.entries[index].nativeSingleController
            // The old callback is dropped, so a load started here reports to no earlier screen.
            adMonitor.callback = null
            adMonitor.key = ad_key
            adMonitor.load(activity, true)
        }
    }
}

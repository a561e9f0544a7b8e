/*
 * Ties a key's callbacks in a ResultRegistry to a lifecycle. On start, it registers the callbacks
 * and then delivers any result stored for the key, followed by any SavedAd kept in the saved-state
 * Bundle. Each is delivered only once, because it is removed before delivery. On stop, it
 * unregisters the callbacks, and on destroy, it releases the key.
 */
package app.ads.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.bundle.BundleHelper

class LifecycleAdObserver(
    val registry: ResultRegistry,
    val key: String,
    val loadCallback: ResultCallback,
    val adCallback: AdCallback
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (Lifecycle.Event.ON_START == event) {
            registry.callbacks[key] = CallbackEntry(adCallback, loadCallback)
            if (registry.results.contains(key)) {
                @Suppress("UNCHECKED_CAST", "DEPRECATION")
                val result = registry.results[key]
                registry.results.remove(key)
                // A stored result and a saved ad can both be delivered during the same start.
                loadCallback.onResult(result)
            }

            val bundle = registry.savedState
            @Suppress("DEPRECATION")
            val savedAd = BundleHelper.getParcelable(key, bundle) as SavedAd?
            if (savedAd != null) {
                bundle.remove(key)
                val internalResult = adCallback.create(savedAd.kind, savedAd.target)
                loadCallback.onResult(internalResult)
            }
        } else if (Lifecycle.Event.ON_STOP == event) {
            registry.callbacks.remove(key)
        } else if (Lifecycle.Event.ON_DESTROY == event) {
            registry.release(key)
        }
    }
}

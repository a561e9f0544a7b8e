/*
 * Pairs a Lifecycle with a list of lifecycle observers.
 */
package app.ads.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

class LifecycleHolder(
    val lifecycle: Lifecycle
) {
    val observers = ArrayList<LifecycleEventObserver>()
}

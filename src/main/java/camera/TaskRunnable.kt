package camera

import app.bridge2.ActivityComponent
import kotlinx.coroutines.launch

/**
 * Runnable that runs one of several small tasks, chosen by [callback],
 * on [instance] with [provider] as its argument.
 */
class TaskRunnable(
    val callback: Int,
    val instance: Any,
    val provider: Any,
) : Runnable {

    override fun run() {
        // callback picks the task; instance and provider are cast per branch, so a mismatched pair
        // throws ClassCastException.
        when (callback) {
            1 -> {
                val scope = androidx.lifecycle.Y_2.g(instance as h.h_2)
                val component = provider as ActivityComponent
                scope.launch { component.startAudit() }
            }
        }
    }
}

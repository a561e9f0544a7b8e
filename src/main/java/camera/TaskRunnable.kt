package camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui2.CameraBindCoroutine
import app.ui2.CameraBinder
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
                val scope = (instance as AppCompatActivity).lifecycleScope
                val component = provider as CameraBinder
                scope.launch { CameraBindCoroutine(component) }
            }
        }
    }
}

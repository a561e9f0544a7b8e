package camera

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui2.CameraBindCoroutine
import app.ui2.CameraBinder
import kotlinx.coroutines.launch

/**
 * Runnable that runs one of several small tasks, chosen by [taskKind],
 * on [instance] with [provider] as its argument.
 */
class TaskRunnable(
    val taskKind: Int,
    val instance: Any,
    val provider: Any,
) : Runnable {

    override fun run() {
        // taskKind picks the task; instance and provider are cast per branch, so a mismatched pair
        // throws ClassCastException.
        when (taskKind) {
            1 -> {
                val scope = (instance as AppCompatActivity).lifecycleScope
                val component = provider as CameraBinder
                scope.launch { CameraBindCoroutine(component) }
            }
        }
    }
}

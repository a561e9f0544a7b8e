package app.tasks


import ads.appopen.ActionDispatcher
import ads.appopen.AppOpenManager
import android.app.Activity

/**
 * Runs one of several small tasks, selected by [kind], on [target] with the arguments [first] and [second].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            15 -> {
                val dispatcher = second as ActionDispatcher
                (target as AppOpenManager).showAdIfAvailable(first as Activity, dispatcher)
            }
        }
    }
}

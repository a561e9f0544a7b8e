/*
 * Wraps one HistoryActivity call as a no-argument function chosen by kind: 0 runs j(), 1 runs g(),
 * and anything else runs d().
 */
package app.listeners

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity

class HistoryActionFunction(
    val activity: HistoryActivity,
    val kind: Int
) : kotlin.jvm.functions.Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.j()
            1 -> activity.g()
            else -> activity.d()
        }
    }
}

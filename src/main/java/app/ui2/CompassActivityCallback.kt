/*
 * Zero-argument function object that maps actionNo to one call on the CompassActivity and returns
 * that call's result.
 */
package app.ui2

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity

class CompassActivityCallback(val caller: CompassActivity, val actionNo: Int) : () -> Any? {

    override fun invoke(): Any? {
        // 0 calls j and 1 calls g; every other number falls through to d.
        return when (actionNo) {
            0 -> {
                caller.j()
            }

            1 -> {
                caller.g()
            }

            else -> {
                caller.d()
            }
        }
    }
}

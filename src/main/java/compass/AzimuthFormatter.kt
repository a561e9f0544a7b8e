/*
 * Turns a heading in degrees into a label by normalising it to 0..359 and picking one of eight
 * direction strings from a resource array.
 */
package compass

import android.content.Context
import com.elranix.gps.navigation.live.map.voice.translator.R
import kotlin.math.roundToInt

/**
 * The compass label: whole degrees and the nearest of the eight directions, e.g. "90° E".
 */
class AzimuthFormatter(context: Context) {
    // N, NE, E, SE, S, SW, W, NW
    private val directions = context.resources.getStringArray(R.array.compass_directions)

    fun format(azimuth: Float): String {
        // Rounding, then the double modulo, keeps negatives and full turns in range: -10.4 rounds
        // to -10 and becomes 350, and 359.6 rounds to 360 and becomes 0.
        val degrees = (azimuth.roundToInt() % 360 + 360) % 360
        // Each direction covers 45 degrees centred on it, so 338 to 22 is north.
        return "$degrees° " + directions[(degrees + 22) / 45 % 8]
    }
}

package app.ui2

/**
 * A null orientation is drawn as 0 degrees by the compass.
 */
data class CompassState(val orientation: Orientation?, val formattedDegree: String)

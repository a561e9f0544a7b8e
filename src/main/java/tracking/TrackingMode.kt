/*
 * A closed set of tracking modes in which Continuous, a singleton object, is the only member.
 */
package tracking

/** How SpeedometerViewModel tracks: Continuous gives every fix until tracking stops. */
sealed class TrackingMode {
    object Continuous : TrackingMode()
}

/*
 * A single-method callback, so callers can pass a Kotlin lambda.
 */
package interstitial

/**
 * Told when an interstitial has closed, or when none is shown: the screen then opens what the user
 * picked.
 */
fun interface AdClosedListener {
    fun onAdClosed()
}

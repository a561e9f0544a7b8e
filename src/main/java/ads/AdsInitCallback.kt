/*
 * A single signal with no arguments, sent once the ads SDK start call has returned.
 */
package ads

/** Told when the ads SDK has been started. */
interface AdsInitCallback {
    fun onInitialized()
}

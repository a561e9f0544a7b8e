/*
 * Declares the two splash-ad events an implementer receives: first the ad shown, then the ad
 * finished.
 */
package callbacks

/**
 * What the other version's splash hears from its splash ad: shown, and finished (shown and closed, failed, timed
 * out or not allowed), after which it goes on.
 */
interface SplashAdCallback {
    fun onAdFinished()

    fun onAdShown()
}

/*
 * Two calls with no arguments that a native ad controller makes on the screen hosting its ad.
 */
package adview

/**
 * What a native ad controller tells the screen showing its ad: reset when no ad could be had (the
 * screen empties its ad space), onAdClosed when the user came back from the ad.
 */
interface AdViewCallback {
    fun reset()

    fun onAdClosed()
}

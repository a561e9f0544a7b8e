/*
 * Both callbacks cast target to BaseAdActivity on each call, so a target of another type throws
 * ClassCastException. kind plays no part in either.
 */
package app.handlers

import adview.AdViewCallback
import app.ads.controller.BaseAdActivity

/**
 * A screen's answer to its native ad controller (kind 27: a BaseAdActivity): without an ad its ad
 * space is hidden; after the user comes back from the ad, the ad is shown again or a new one asked
 * for.
 */
class ActivityHandler(val kind: Int, val target: Any) : AdViewCallback {

    override fun reset() {
        (target as BaseAdActivity).hideAdContainer()
    }

    override fun onAdClosed() {
        (target as BaseAdActivity).refreshAd()
    }
}

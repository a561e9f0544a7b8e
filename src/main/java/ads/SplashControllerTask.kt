/*
 * A Runnable that holds a controller and a kind. When the controller's handler runs it, it calls
 * showFallback on that controller, and the call is the same for every kind.
 */
package ads

import ads.controller.SplashAdController

/**
 * Posted by the splash screen while it waits for its ad: kind 0 when the wait times out, kind 1 after
 * 3 s offline, kind 2 after 3 s when no ad may be requested. Each ends the wait and lets the splash
 * go on through the controller's fallback, once (showFallback acts only while still pending).
 */
class SplashControllerTask(val controller: SplashAdController, val kind: Int) : Runnable {
    override fun run() {
        controller.showFallback()
    }
}

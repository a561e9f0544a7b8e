/*
 * A Runnable that dismisses and clears controller.dialog, then calls controller.show.
 */
package interstitial

import ads.controller.InterstitialController
import androidx.appcompat.app.AppCompatActivity

/**
 * Posted after the loading dialog has been up for its delay: closes the dialog and shows the
 * interstitial.
 */
class InterstitialDelayTask(
    val controller: InterstitialController,
    val activity: AppCompatActivity,
    val feature: String,
    val isFromMenu: Boolean
) : Runnable {
    override fun run() {
        // An exception from dismissing is caught and ignored. That skips the null assignment but
        // still reaches show.
        try {
            controller.dialog?.dismissSafely(activity)
            controller.dialog = null
        } catch (e: Exception) {
        }
        controller.show(activity, isFromMenu, feature)
    }
}

/*
 * Handles speedometer clicks by kind. Kind 0 flips the km/h flag and swaps the avatar image, and
 * kind 1 starts or stops measuring through the LocationViewModel. Any other kind opens the speed
 * popup anchored on the divider. Each toggle reads the old flag before writing the new one, and
 * the UI is set from that old value, so UI and flag stay in step.
 */
package app.listeners

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import app.binding.SpeedScreenBinding
import app.location3.LocationViewModel
import app.location.StopTrackingEvent
import viewmodel.SpeedometerAction

class SpeedometerToggleListener(val activity: SpeedometerActivity, val binding: SpeedScreenBinding, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // The old value chooses the image. If the flag was false (now true), the first
                // resource is shown; if it was true, the second.
                val wasKmhUnit = activity.isKmhUnit
                activity.isKmhUnit = !wasKmhUnit
                binding.run { if (!wasKmhUnit) avatarImage.setImageResource(2131231156) else avatarImage.setImageResource(2131231155) }
            }
            1 -> {
                val wasMeasuring = activity.isMeasuring
                activity.isMeasuring = !wasMeasuring
                with(activity) {
                    // Going from not measuring to measuring changes the button label and restarts
                    // tracking.
                    if (!wasMeasuring) {
                        binding.primaryButton.text = getString(2131952020)
                        val tracker = (locationViewModel.value as LocationViewModel).locationTracker
                        val callback = tracker.callback
                        if (callback != null) {
                            // unregister the location callback from the location client
                            val client = tracker.client
                            client.c(H7.b_2.d(N3.e_2::class.java.simpleName, callback), 2418).e(F.a_2.Y, n5.d_2.X)
                        }
                        // then measuring starts again with fresh location updates
                        (locationViewModel.value as LocationViewModel).onAction(SpeedometerAction.StartTracking)
                    } else {
                        // Stopping sets the other label and sends StopTrackingEvent to the view
                        // model.
                        binding.primaryButton.text = getString(2131951994)
                        (locationViewModel.value as LocationViewModel).onEvent(StopTrackingEvent)
                    }
                }
            }
            else -> activity.showSpeedPopup(binding.dividerTwo, true)
        }
    }
}

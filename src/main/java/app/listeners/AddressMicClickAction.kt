/*
 * Click action for a mic button. It sets the activity's autoRoute flag from kind, then starts
 * speech recognition, so the flag is already set when listening begins.
 */
package app.listeners

import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity

/**
 * The mic of an address field: kind 0 (destination field) sets autoRoute and any other value
 * (origin field) clears it, so the spoken text goes into that field; both then start listening.
 */
class AddressMicClickAction(val activity: RouteFinderActivity, val kind: Int) : (View) -> Unit {

    override fun invoke(view: View) {
        // Any kind other than 0, such as 1 or -1, takes the false branch.
        when (kind) {
            0 -> {
                with(activity) {
                    autoRoute = true
                    startSpeechRecognition()
                }
            }
            else -> {
                with(activity) {
                    autoRoute = false
                    startSpeechRecognition()
                }
            }
        }
    }
}

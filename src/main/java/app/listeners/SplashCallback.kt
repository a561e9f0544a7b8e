/*
 * Wires several splash-screen callbacks to SplashAppActivity. Plain invocation and an activity
 * result with code 0 or 1 call initServicesAndOpenMain. A task failure or cancellation calls
 * proceedToNext.
 */
package app.listeners

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener

class SplashCallback(val activity: SplashAppActivity) : OnFailureListener, OnCanceledListener,
    ActivityResultCallback<ActivityResult>, () -> Unit {

    override fun invoke() {
        activity.initServicesAndOpenMain()
    }

    override fun onFailure(exception: Exception) {
        activity.proceedToNext()
    }

    override fun onActivityResult(result: ActivityResult) {
        activity.run {
            // 0 is Activity.RESULT_CANCELED. RESULT_OK (-1) and any other code match no branch and
            // do nothing here.
            when (result.resultCode) {
                0 -> initServicesAndOpenMain()
                1 -> initServicesAndOpenMain()
            }
        }
    }

    override fun onCanceled() {
        activity.proceedToNext()
    }
}

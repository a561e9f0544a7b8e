package app.listeners

import android.widget.EditText
import androidx.activity.result.IntentSenderRequest
import app.binding.ProfileScreenBinding
import app.layout.LayoutBinding
import app.update.AppUpdateInfo
import app.update.UpdateRequest
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity

/**
 * Callback dispatching on kind: 0 clears the search field, 1 handles an update check result, 2
 * puts the value into emptyText, anything else plays the next audio clip.
 */
class ResultHandler(
    val kind: Int,
    val owner: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                (owner as LayoutBinding).searchInput.setText(null)
            }

            1 -> {
                text(owner as SplashAppActivity, value as AppUpdateInfo?)
            }

            2 -> {
                val list = value as String
                ((owner as ProfileScreenBinding).emptyText as EditText).apply {
                    setText(list)
                    // Moves the cursor to the end of the inserted text.
                    setSelection(length())
                }
            }

            else -> {
                (owner as TranslatorActivity).playNextAudio()
            }
        }
    }

    /**
     * A null info, availability other than 2, no pending intent for UpdateRequest(1), or any
     * exception all end in proceedToNext.
     */
    private fun text(activity: SplashAppActivity, it: AppUpdateInfo?) {
        // 2 means an update is available
        if (it?.updateAvailability == 2) {
            if (it.pendingIntentFor(UpdateRequest(1)) != null) {
                try {
                    // The listener is removed under the manager's lock before the update flow is
                    // launched.
                    activity.appUpdateInfo?.let { manager ->
                        synchronized(manager) {
                            manager.listenerRegistry.unregisterListener(
                                activity.updateListener
                            )
                        }
                    }

                    if (activity.appUpdateInfo != null) {
                        val activityResultLauncher = activity.resultLauncher
                        val updateRequest = UpdateRequest(1)
                        // updateStarted keeps the same flow from launching twice if this runs
                        // again.
                        if (activityResultLauncher != null && it.pendingIntentFor(updateRequest) != null && !it.updateStarted) {
                            it.updateStarted = true
                            val intentSenderRequest = IntentSenderRequest(
                                intentSender = it.pendingIntentFor(updateRequest)
                                    .intentSender
                            )
                            activityResultLauncher.launch(intentSenderRequest)
                        }
                    }
                } catch (_: Exception) {
                    activity.proceedToNext()
                }
            } else activity.proceedToNext()
        } else activity.proceedToNext()
    }
}

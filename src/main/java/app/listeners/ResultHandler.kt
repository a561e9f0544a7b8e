package app.listeners

import android.widget.EditText
import app.binding.ProfileScreenBinding
import app.layout.LayoutBinding
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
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
                handleUpdateInfo(owner as SplashAppActivity, value as AppUpdateInfo?)
            }

            2 -> {
                val spokenText = value as String
                ((owner as ProfileScreenBinding).emptyText as EditText).apply {
                    setText(spokenText)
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
     * A null info, availability other than UPDATE_AVAILABLE, an immediate update not allowed, or any
     * exception all end in proceedToNext.
     */
    private fun handleUpdateInfo(activity: SplashAppActivity, updateInfo: AppUpdateInfo?) {
        // 2 means an update is available
        if (updateInfo?.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            if (updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    // The listener is removed before the update flow is launched.
                    activity.appUpdateManager?.let { manager ->
                        manager.unregisterListener(activity.updateListener)
                        // The library refuses a second launch of the same info, so the flow
                        // starts once even if this runs again.
                        manager.startUpdateFlowForResult(
                            updateInfo,
                            activity.resultLauncher,
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        )
                    }
                } catch (_: Exception) {
                    activity.proceedToNext()
                }
            } else activity.proceedToNext()
        } else activity.proceedToNext()
    }
}

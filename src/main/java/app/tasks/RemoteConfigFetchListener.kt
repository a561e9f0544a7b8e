/*
 * Applies a successful remote-config fetch through AppUtils, then starts the splash progress
 * animation whether or not the fetch succeeded, so a failed fetch never holds up the splash.
 */
package app.tasks

import app.adapter.MultiTypeHandler
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/**
 * Completion listener of the remote-config fetch (kind 14, the one kind the app builds; AppUtils.fetchRemoteConfig
 * and ConfigUpdateListener): a successful fetch is applied to AppState, then the splash progress starts either
 * way (the splash starts it only once).
 */
class RemoteConfigFetchListener(val owner: Any, val first: Any, val second: Any, val kind: Int) : OnCompleteListener<Boolean> {
    /**
     * Each cast throws ClassCastException if the constructor was given other types.
     */
    override fun onComplete(task: Task<Boolean>) {
        if (task.isSuccessful) {
            (owner as AppUtils).applyRemoteConfig(first as FirebaseRemoteConfig)
        }
        ((second as MultiTypeHandler).target as SplashAppActivity).startProgressAnimation()
    }
}

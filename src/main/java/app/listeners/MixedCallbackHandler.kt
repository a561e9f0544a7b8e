package app.listeners

import android.app.Activity
import android.graphics.Bitmap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.adapter.MultiTypeHandler
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import app.speech.AppUtils

/**
 * One object serves several callback interfaces, and target is cast to whatever each method
 * expects. The library internals R8 merged in are in MixedCallbackHandlerLibrary.kt (out of the build).
 */
class MixedCallbackHandler(val kind: Int, val target: Any?) : OnSuccessListener<Any?>, ActivityResultCallback<ActivityResult>,
    OnCompleteListener<Any?>, OnFailureListener, GoogleMap.SnapshotReadyCallback {

    override fun onSuccess(o: Any?) {
        (target as (Any?) -> Any?)(o)
    }

    // Kind 1 (AreaBindingAction): the map snapshot goes to the target function as a success result.
    override fun onSnapshotReady(snapshot: Bitmap?) {
        onSuccess(snapshot)
    }

    override fun onActivityResult(result: ActivityResult) {
        // -1 is Activity.RESULT_OK; any other result code leaves the playback state unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            (target as TranslatorActivity).run { playNextAudio(); updateLanguageLabels() }
        }
    }

    // Kind 14 (AppUtils.fetchRemoteConfig): the fetch failed, so the splash goes on with the values in force.
    override fun onFailure(exception: Exception) {
        val holder = target as MultiTypeHandler
        (holder.target as SplashAppActivity).startProgressAnimation()
    }

    override fun onComplete(task: Task<Any?>) {
        if (task.isSuccessful) {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            (target as AppUtils).applyRemoteConfig(remoteConfig)
        }
    }
}

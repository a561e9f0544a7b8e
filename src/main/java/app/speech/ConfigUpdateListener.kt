/*
 * addOnCompleteListener fires whether activation succeeds or fails, so RemoteConfigFetchListener
 * decides what a failed activation means.
 */
package app.speech

import app.adapter.MultiTypeHandler
import app.tasks.RemoteConfigFetchListener
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

/**
 * Real-time remote-config updates (registered by AppUtils.fetchRemoteConfig): an update is activated
 * and then goes the way of the first fetch (RemoteConfigFetchListener 14), so the new values reach AppState.
 * Errors change nothing; the values in force stay.
 */
class ConfigUpdateListener(
    val config: FirebaseRemoteConfig,
    val owner: AppUtils,
    val handler: MultiTypeHandler
) : com.google.firebase.remoteconfig.ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Activation runs on every update; the update object itself is not read here.
        config.activate().addOnCompleteListener(RemoteConfigFetchListener(owner, config, handler, 14))
    }

    override fun onError(error: FirebaseRemoteConfigException) {
    }
}

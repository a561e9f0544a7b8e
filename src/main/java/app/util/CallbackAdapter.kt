/*
 * For kind 27, passes a successful task's result into a channel. trySend never suspends and its
 * failure is ignored, so a full or closed channel drops the value.
 */
package app.util

import com.google.android.gms.tasks.OnSuccessListener
import kotlinx.coroutines.channels.SendChannel

/**
 * Success listener whose work depends on kind. Kind 27 sends a non-null result into the target
 * channel: LocationFlowProducer's last known location.
 */
class CallbackAdapter(private val kind: Int, private val target: Any) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        when (kind) {
            27 -> if (result != null) {
                @Suppress("UNCHECKED_CAST")
                (target as SendChannel<Any>).trySend(result)
            }
        }
    }
}

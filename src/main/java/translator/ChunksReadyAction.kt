/*
 * Invoked with a coroutine scope it does not use, it passes the activity's audioQueue to callback
 * as an untyped value. The queue is read when the action runs, not when it is built.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import kotlinx.coroutines.CoroutineScope

/** On Main once the output text is split into chunks: hands the audio queue to callback. */
internal class ChunksReadyAction(
    private val activity: TranslatorActivity,
    private val callback: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(activity.audioQueue)
    }
}

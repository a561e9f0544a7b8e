/*
 * A suspend function object that ignores its scope and passes the activity's audioQueue to
 * callback. The call is identical to ChunksReadyAction's, so the callback cannot tell failure from
 * success by its argument.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import kotlinx.coroutines.CoroutineScope

/** On Main when splitting failed: hands on the chunks queued so far, as ChunksReadyAction does. */
internal class ChunksFailedAction(
    private val activity: TranslatorActivity,
    private val callback: (Any?) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(activity.audioQueue)
    }
}

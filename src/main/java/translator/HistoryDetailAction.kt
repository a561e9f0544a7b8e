/*
 * Runs one user action on a translation in the history detail screen, picked by an integer kind
 * fixed at construction. The speak actions reset the activity's shared playback state: pending
 * text, speech queue, index and player. They then split the pending text into chunks off the main
 * thread, append them to the activity's speechQueue and hand that queue to a callback on the main
 * thread. Deletion sends an event to the history view model and then finishes the activity.
 */
package translator

import androidx.lifecycle.lifecycleScope
import app.speech.AppUtils
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * kind 0 deletes the translation from history, 1 and 2 read the source or translated text in
 * chunks, 3 and 4 copy them, 5 shares the source, and any other value shares the translation.
 */
class HistoryDetailAction(
    private val activity: HistoryDetailActivity,
    private val model: TranslatorModel,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.lifecycleScope.launch { deleteModel(activity, model) }
            1 -> {
                // Every field is reset before the blank check, so even an empty text stops the
                // player and empties the queue left over from an earlier read.
                activity.pendingText = model.fromText
                activity.speechQueue.clear()
                activity.currentIndex = 0
                activity.mediaPlayerController.stop()
                if (activity.pendingText.isBlank()) return
                if (AppUtils.isLanguageSpeakable(model.fromCode)) {
                    activity.setPlaybackControlsVisible(true, true)
                    val callback = DetailChunksReadyAction(activity, 0)
                    // This scope is not tied to the activity lifecycle, and chunkText reads
                    // pendingText, so pendingText must be assigned before this launch.
                    CoroutineScope(Dispatchers.IO).launch {
                        chunkText(callback, activity)
                    }
                } else {
                    AppUtils.showToast(
                        activity,
                        activity.getString(R.string.not_speakable)
                    )
                }
            }
            2 -> {
                activity.pendingText = model.toText
                activity.speechQueue.clear()
                activity.currentIndex = 0
                activity.mediaPlayerController.stop()
                if (activity.pendingText.isBlank()) return
                if (AppUtils.isLanguageSpeakable(model.toCode)) {
                    activity.setPlaybackControlsVisible(true, false)
                    val callback = DetailChunksReadyAction(activity, 1)
                    CoroutineScope(Dispatchers.IO).launch {
                        chunkText(callback, activity)
                    }
                } else {
                    AppUtils.showToast(
                        activity,
                        activity.getString(R.string.not_speakable)
                    )
                }
            }
            3 -> AppUtils.copyToClipboard(activity, model.fromText)
            4 -> AppUtils.copyToClipboard(activity, model.toText)
            5 -> AppUtils.shareText(activity, model.fromText, "Translated Text")
            else -> AppUtils.shareText(activity, model.toText, "Translated Text")
        }
    }
}

/** Deletes the translation shown (by id) and closes the detail screen. */
private fun deleteModel(activity: HistoryDetailActivity, model: TranslatorModel) {
    activity.historyViewModel.onEvent(TranslationDeleteEvent(model.id))
    activity.finish()
}

/**
 * Splits pendingText on whitespace into chunks of at most 12 words and appends them to
 * activity.speechQueue. It then passes that same queue to callback on the main thread, whether the
 * split succeeded or failed.
 */
private suspend fun chunkText(callback: (ArrayList<*>) -> Unit, activity: HistoryDetailActivity) {
    try {
        AppUtils.validateString(activity.pendingText)
        val words = activity.pendingText.trim().split(Regex("\\s+"))
        var chunk = ""
        for (word in words) {
            // The space is added only between words, so a chunk never begins with one.
            if (chunk.length > 0) {
                chunk = "$chunk "
            }
            chunk += word
            // A chunk is queued as soon as it holds 12 words.
            if (chunk.split(Regex("\\s+")).size >= 12) {
                activity.speechQueue.add(chunk)
                chunk = ""
            }
        }
        // Leftover words form a last, shorter chunk; for example, 30 words give chunks of 12, 12
        // and 6.
        if (chunk.length > 0) {
            activity.speechQueue.add(chunk)
        }
        withContext(Dispatchers.Main) { callback(activity.speechQueue) }
    } catch (e: Exception) {
        // After an exception, the chunks queued so far are still delivered, so the callback runs
        // on both paths.
        AppUtils.validateString("ChunkError: " + e.message)
        withContext(Dispatchers.Main) { callback(activity.speechQueue) }
    }
}

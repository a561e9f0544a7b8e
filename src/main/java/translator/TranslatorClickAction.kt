/*
 * Runs one translator-screen button action, picked by action: 0 reads the result aloud, 1 starts
 * voice input, 2 swaps languages and texts, 3 translates the input, 4 copies the result and any
 * other value shares it. The source text sits in emptyText and the result in searchInput. Actions
 * 0 to 3 stop any playback first.
 */
package translator

import android.content.Intent
import android.content.SharedPreferences
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import app.binding.ProfileScreenBinding
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.listeners.ResultHandler
import app.speech.AppUtils

internal class TranslatorClickAction(private val activity: TranslatorActivity, private val binding: ProfileScreenBinding, private val action: Int) : () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                activity.audioQueue.clear()
                activity.playIndex = 0
                activity.stopPlayback()
                // The queue and index are reset before the blank check, so even an empty result
                // cancels earlier speech.
                if (AppUtils.getTrimmedText(binding.searchInput).isBlank()) return
                if (!AppUtils.isLanguageSpeakable(activity.pref.getToLanguage())) {
                    AppUtils.showToast(activity, activity.getString(R.string.speech_not_support_language))
                    return
                }
                activity.setSpeaking(true)
                val callback = ResultHandler(3, activity)
                // Chunking runs on IO, and the outcome is handed back on Main to ChunksReadyAction
                // or ChunksFailedAction with the same ResultHandler.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        AppUtils.getTrimmedText(activity.binding.searchInput)
                        val raw = AppUtils.getTrimmedText(activity.binding.searchInput).trim()
                        val words = Regex("\\s+").split(raw)
                        // Group the words into chunks of 12 for the audio queue
                        var buffer = ""
                        // Words are joined with single spaces, and a chunk is queued once it holds
                        // 12 words; 25 words give chunks of 12, 12 and 1, the last added after the
                        // loop.
                        for (word in words) {
                            if (buffer.isNotEmpty()) buffer += " "
                            buffer += word
                            // Re-splitting the buffer counts its words, since it is built with
                            // exactly one space between words.
                            if (Regex("\\s+").split(buffer).size >= 12) {
                                activity.audioQueue.add(buffer)
                                buffer = ""
                            }
                        }
                        if (buffer.isNotEmpty()) activity.audioQueue.add(buffer)
                        withContext(Dispatchers.Main, ChunksReadyAction(activity, callback))
                    } catch (exception: Exception) {
                        // Any failure while chunking is logged and then reported on Main through
                        // ChunksFailedAction.
                        AppUtils.validateString("ChunkError: ${exception.message}")
                        withContext(Dispatchers.Main, ChunksFailedAction(activity, callback))
                    }
                }
            }
            1 -> {
                activity.stopPlayback()
                // The cursor is moved to the end of the source text; a null text counts as length
                // 0.
                val inputText = binding.emptyText.text
                (binding.emptyText as TextInputEditText).setSelection(inputText?.length ?: 0)
                // With no launcher set, voice input silently does nothing.
                val launcher = activity.speechInputLauncher ?: return
                try {
                    SpeechRecognizer.createSpeechRecognizer(activity.mContext)
                    // The recognizer is asked for one free-form result in the saved from-language,
                    // with a prompt shown while listening.
                    val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                    intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, activity.pref.getFromLanguage())
                    intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Recording...\nPlease Speak")
                    intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1)
                    launcher.launch(intent)
                } catch (exception: Exception) {
                    // Launch errors are shown as a toast and logged.
                    val message = exception.message.toString()
                    if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    AppUtils.validateString("listenForSpeechInput: ${exception.message}")
                }
            }
            2 -> {
                activity.stopPlayback()
                // Both languages are read before either write, so the stored pair is swapped
                // without one value overwriting the other.
                val toLanguage = activity.pref.getToLanguage()
                val fromLanguage = activity.pref.getFromLanguage()
                (activity.pref.target as SharedPreferences).edit().putString("FROM_LANGUAGE_KEY", toLanguage).apply()
                (activity.pref.target as SharedPreferences).edit().putString("TO_LANGUAGE_KEY", fromLanguage).apply()
                activity.updateLanguageLabels()
                // The input and result texts are swapped too, so the old result becomes the new
                // source.
                val fromText = binding.emptyText.text.toString().trim()
                val toText = binding.searchInput.text.toString().trim()
                binding.searchInput.setText(fromText)
                binding.emptyText.setText(toText)
            }
            3 -> {
                activity.stopPlayback()
                // The trimmed input is kept in activity.inputText; blank input gives a toast
                // instead of a translation.
                activity.inputText = binding.emptyText.text.toString().trim()
                if (activity.inputText.isNotBlank()) {
                    activity.translateInput()
                } else {
                    val message = activity.getString(R.string.invalid_text_to_translate)
                    if (message.isNotEmpty()) Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                }
            }
            4 -> {
                // Copy and share both use the trimmed result text.
                AppUtils.copyToClipboard(activity, binding.searchInput.text.toString().trim().ifBlank { "" })
            }
            else -> {
                AppUtils.shareText(activity.mContext, binding.searchInput.text.toString().trim().ifBlank { "" }, "")
            }
        }
    }
}

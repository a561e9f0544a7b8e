package app.speech

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SpeechPlayer(
  val context: AppClass,
  val scope: CoroutineScope,
) {
  var mediaPlayer: MediaPlayer? = null
  var playing: Boolean = false

  /** Speak text helper method */
  fun speak(
    text: String,
    lang: String,
    callback: PlaybackCallback?
  ) {
    // Using Google Translate TTS API
    val encodedText = URLEncoder.encode(text, "UTF-8")
    // The text is URL-encoded, but lang is inserted unchanged.
    val url =
      Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=$encodedText&tl=$lang&client=tw-ob")
    try {
      // stop clears playing first, so setting it true afterwards keeps the next poller loop alive.
      stop()
      playing = true

      scope.launch { playSpeech(this@SpeechPlayer, callback, url) }
    } catch (e: Exception) {
      callback?.onError(e.message.toString())
    }
  }

  /**
   * Reads out the current speed (m/s, as the fix gives it) and altitude (m) in English; [name]
   * tags the announcement in the log.
   */
  fun play(speed: Float, name: String, altitude: Double) {
    Log.d("MediaController", "play: $name")
    speak(String.format(Locale.US, "Current speed %.1f meters per second, altitude %.0f meters", speed, altitude), "en", null)
  }

  /** Stops playback and releases the current player. */
  fun stop() {
    playing = false
    try {
      mediaPlayer?.let {
        // Release runs later in scope, but the field is cleared at once, so a following speak
        // never reuses this player.
        scope.launch { releasePlayer(it) }
        mediaPlayer = null
      }
    } catch (e: Exception) {
      Log.d("MediaController", "stopMediaPlayer: ${e.message}")
    }
  }
}

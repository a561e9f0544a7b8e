package app.speech

import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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

/**
 * Plays url on a new MediaPlayer kept in player.mediaPlayer, made on the main thread so that its
 * listeners run there: PreparedListener starts it, the end of playback goes to onComplete and a
 * player error to onError. Nothing starts when stop() came first.
 */
suspend fun playSpeech(player: SpeechPlayer, callback: PlaybackCallback?, url: Uri) = withContext(Dispatchers.Main) {
  if (!player.playing) return@withContext
  try {
    val mediaPlayer = MediaPlayer()
    player.mediaPlayer = mediaPlayer
    mediaPlayer.setDataSource(player.context, url)
    mediaPlayer.setOnPreparedListener(PreparedListener(player, callback))
    mediaPlayer.setOnCompletionListener {
      // Cleared first so the progress poller ends; the callback may start the next chunk.
      player.playing = false
      callback?.onComplete()
    }
    mediaPlayer.setOnErrorListener { _, what, extra ->
      player.playing = false
      callback?.onError("MediaPlayer error $what ($extra)")
      true
    }
    mediaPlayer.prepareAsync()
  } catch (e: Exception) {
    player.playing = false
    callback?.onError(e.message.toString())
  }
}

/** Stops the player if it is playing and releases it, on the main thread where it was made. */
suspend fun releasePlayer(mediaPlayer: MediaPlayer) = withContext(Dispatchers.Main) {
  try {
    if (mediaPlayer.isPlaying) mediaPlayer.stop()
  } catch (e: IllegalStateException) {
    Log.d("MediaController", "releasePlayer: ${e.message}")
  }
  mediaPlayer.release()
}

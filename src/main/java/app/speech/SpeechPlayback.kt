package app.speech

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri

/**
 * Plays the speech at [url] on a new MediaPlayer kept in player.mediaPlayer; PreparedListener
 * starts it once it is prepared. The end of playback or an error clears player.playing.
 */
fun playSpeech(player: SpeechPlayer, callback: PlaybackCallback?, url: Uri) {
  try {
    val mediaPlayer = MediaPlayer()
    player.mediaPlayer = mediaPlayer
    mediaPlayer.setAudioAttributes(
      AudioAttributes.Builder()
        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
        .setUsage(AudioAttributes.USAGE_MEDIA)
        .build()
    )
    mediaPlayer.setDataSource(player.context, url)
    mediaPlayer.setOnPreparedListener(PreparedListener(player, callback))
    mediaPlayer.setOnCompletionListener { player.playing = false }
    mediaPlayer.setOnErrorListener { _, what, _ ->
      player.playing = false
      callback?.onError("MediaPlayer error $what")
      true
    }
    mediaPlayer.prepareAsync()
  } catch (e: Exception) {
    player.playing = false
    callback?.onError(e.message.toString())
  }
}

/** Stops and frees a player that SpeechPlayer.stop has let go of. */
fun releasePlayer(mediaPlayer: MediaPlayer) {
  try {
    if (mediaPlayer.isPlaying) mediaPlayer.stop()
  } catch (e: IllegalStateException) {
    // Not started or already stopped: nothing to stop.
  }
  mediaPlayer.release()
}

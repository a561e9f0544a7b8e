/*
 * Starts playback once the MediaPlayer has prepared and reports onStart. It then launches
 * PlaybackProgressPoller on the main thread, which runs until SpeechPlayer.playing is cleared by
 * stop, completion or an error. Failures go to onError.
 */
package app.speech

import android.media.MediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PreparedListener(
  private val player: SpeechPlayer,
  private val callback: PlaybackCallback?
) : MediaPlayer.OnPreparedListener {
  override fun onPrepared(mp: MediaPlayer) {
    try {
      mp.start()
      callback?.onStart()
      try {
        CoroutineScope(Dispatchers.Main).launch {
          PlaybackProgressPoller(player, callback).poll()
        }
      } catch (e: Exception) {
        callback?.onError(e.message.toString())
      }
    } catch (e: Exception) {
      callback?.onError(e.message.toString())
    }
  }
}

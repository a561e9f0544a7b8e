package app.speech

import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/** Keeps reading the player position every millisecond while playback is on. */
class PlaybackProgressPoller(
  private val player: SpeechPlayer,
  private val callback: PlaybackCallback?,
) {
  /**
   * Loops until player.playing turns false, suspending 1 ms between reads.
   */
  suspend fun poll() {
    val duration = player.mediaPlayer?.duration ?: 0
    while (player.playing) {
      player.mediaPlayer?.currentPosition ?: 0
      delay(1.toDuration(DurationUnit.MILLISECONDS))
    }
  }
}

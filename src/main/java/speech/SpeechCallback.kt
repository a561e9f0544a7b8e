/*
 * Connects one text side's playback events back to HistoryDetailActivity. Every event hides that
 * side's controls. Completion moves the activity's chunk counter forward and speaks again, and an
 * error stops the media player first.
 */
package speech

import app.speech.PlaybackCallback
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.HistoryDetailActivity

/**
 * Playback callback of HistoryDetailActivity for one side (isFromMic: the source text). The
 * spinner gives way to the button once audio starts; at the end the next chunk is spoken.
 */
class SpeechCallback(private val activity: HistoryDetailActivity, private val isFromMic: Boolean) : PlaybackCallback {
    override fun onStart() {
        activity.setPlaybackControlsVisible(false, isFromMic)
    }

    override fun onComplete() {
        activity.setPlaybackControlsVisible(false, isFromMic)
        // The counter belongs to the activity and is shared by both sides, and it is advanced
        // before speakCurrent so the next call sees the new value.
        activity.currentIndex++
        activity.speakCurrent(isFromMic)
    }

    override fun onError(error: String) {
        // No speakCurrent follows an error, so the chain of chunks ends here.
        activity.mediaPlayerController.stop()
        activity.setPlaybackControlsVisible(false, isFromMic)
    }
}

package app.speech

/** Told by SpeechPlayer how a spoken text goes: playback started, or failed with a message. */
interface PlaybackCallback {
    fun onStart()

    fun onError(error: String)
}

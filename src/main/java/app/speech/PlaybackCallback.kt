/*
 * Implementers must supply all three methods, since the interface has no default bodies.
 */
package app.speech

/**
 * What a SpeechPlayer reports about one spoken chunk: playback began, playback reached its end, or
 * it failed (the message of the failure). SpeechPlayer calls these on the main thread.
 */
interface PlaybackCallback {
  fun onStart()

  fun onComplete()

  fun onError(error: String)
}

/*
 * Tests the screen that shows one saved translation: display, speech for each side, copy and
 * share, and delete. The activity takes its translation from TranslatorSession.selectedTranslation
 * rather than from its intent. started() therefore sets that field before building, and the @After
 * hook clears it so a selection never carries into the next test. runUntil advances the paused
 * main looper in 10 ms steps and sleeps between them, so delayed posts and work off the main
 * thread both get a chance to finish. It fails after ten seconds.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator

import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import session.TranslatorSession
import translator.TranslationInsertEvent

/** One saved translation: both texts and the date; speak, copy and share each side; delete it. */
@RunWith(RobolectricTestRunner::class)
class HistoryDetailActivityTest {
    /**
     * Application used to build media data sources and to reach the clipboard.
     */
    private val app = RuntimeEnvironment.getApplication()
    // saved from Arabic to English, while the translator's languages are still English to Arabic
    private val saved = TranslatorModel(fromCode = "ar", toCode = "en", fromText = "مرحبا صديق", toText = "hello friend", timeStamp = 1_700_000_000_000, id = 7)

    @After
    fun reset() {
        // The session field outlives a test, so leaving it set would make the no-selection test
        // show a form.
        TranslatorSession.selectedTranslation = null
    }

    private fun runUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // idleFor moves the looper clock forward, so delayed callbacks such as playback
            // completion also run, not only tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", done())
    }

    private fun started(): HistoryDetailActivity {
        // Must be set before build, because the screen reads it while being set up.
        TranslatorSession.selectedTranslation = saved
        return Robolectric.buildActivity(HistoryDetailActivity::class.java).setup().get()
    }

    @Test
    fun showsBothTextsAndTheDate() {
        val activity = started()
        assertEquals("مرحبا صديق", activity.binding.firstInput.text.toString())
        assertEquals("hello friend", activity.binding.secondInput.text.toString())
        // The date is timeStamp in milliseconds formatted as dd/MM/yyyy in the default locale,
        // computed the same way here so it matches any locale.
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(Date(saved.timeStamp)), activity.binding.helperText.text.toString())
    }

    @Test
    fun speaksEachSideInItsOwnLanguage() {
        // Builds the speech URL from the URL-encoded text and a language code, and registers it
        // with ShadowMediaPlayer as a 100 ms clip with no preparation delay so it can prepare and
        // play. Because the URL contains the language, matching it checks both which text is
        // spoken and in which language.
        fun source(text: String, language: String) =
            DataSource.toDataSource(app, Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=" + URLEncoder.encode(text, "UTF-8") + "&tl=$language&client=tw-ob"))
                .also { ShadowMediaPlayer.addMediaInfo(it, ShadowMediaPlayer.MediaInfo(100, 0)) }
        val arabic = source("مرحبا صديق", "ar")
        val english = source("hello friend", "en")
        val activity = started()
        val player = activity.mediaPlayerController

        // Image seven speaks the "from" side, so the player's source must be the Arabic clip.
        activity.binding.imageSeven.performClick()
        runUntil { player.mediaPlayer != null }
        assertEquals(arabic, shadowOf(player.mediaPlayer).dataSource)
        // currentIndex reaching 1 means the single clip has finished, after which the speak button
        // is visible again.
        runUntil { activity.currentIndex == 1 }
        assertEquals(View.VISIBLE, activity.binding.imageSeven.visibility)

        // Image eight speaks the "to" side in English, following the saved codes rather than the
        // translator's current languages.
        activity.binding.imageEight.performClick()
        runUntil { player.mediaPlayer != null }
        assertEquals(english, shadowOf(player.mediaPlayer).dataSource)
    }

    @Test
    fun copiesAndSharesEachSide() {
        val activity = started()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        // Each call consumes the next started chooser and returns the text of the send intent it
        // wraps.
        fun shared(): String? = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT)

        // Images one and two copy the "from" and "to" texts; images five and six share them in the
        // same order.
        activity.binding.imageOne.performClick()
        assertEquals("مرحبا صديق", clipboard.primaryClip!!.getItemAt(0).text.toString())
        activity.binding.imageTwo.performClick()
        assertEquals("hello friend", clipboard.primaryClip!!.getItemAt(0).text.toString())
        activity.binding.imageFive.performClick()
        assertEquals("مرحبا صديق", shared())
        activity.binding.imageSix.performClick()
        assertEquals("hello friend", shared())
    }

    @Test
    fun deleteRemovesItFromHistoryAndCloses() {
        val activity = started()
        val history = activity.historyViewModel
        // Inserts the same model, with id 7, through the history view model, so there is a stored
        // row to delete.
        history.onEvent(TranslationInsertEvent(saved))
        // Waits until the history holds exactly that id before deleting.
        runUntil { history.state.value.map { it.id } == listOf(7L) }

        // Image three deletes the shown translation; the history empties and the activity
        // finishes.
        activity.binding.imageThree.performClick()
        runUntil { history.state.value.isEmpty() }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNothingSelectedTheFormIsHidden() {
        // Nothing is selected here, because the @After hook cleared the session field.
        val activity = Robolectric.buildActivity(HistoryDetailActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.binding.formContainer.visibility)
        assertEquals(View.GONE, activity.binding.imageThree.visibility)
    }
}

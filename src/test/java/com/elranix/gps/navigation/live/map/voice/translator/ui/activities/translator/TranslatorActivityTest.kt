/*
 * Drives TranslatorActivity as a user would, against a TranslationServer on loopback. JUnit builds
 * a new test instance per test, so each test gets its own server, closed in @After along with a
 * reset of the shared LanguageCodes.selectedCode. started() sets the connectivity the activity
 * will see before building it. translate() types into emptyText, taps hintText and waits until the
 * result appears in searchInput. history() reads the history view model's current state. The tests
 * cover typed and spoken input, the language picker, swap, copy, share, chunked speech and the
 * offline, empty and server-error outcomes.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import ads.AdsTestSetup
import app.language.LanguageCodes
import app.ui.ListItemHolder
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity
import java.time.Duration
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import server.TranslationServer

/** The voice translator as the user drives it, against the translation stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
class TranslatorActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * One server per test instance, started when the instance is built.
     */
    private val server = TranslationServer.start()

    @After
    fun stop() {
        server.close()
        // selectedCode is global and set by the language screen, so it is reset to keep tests
        // independent.
        LanguageCodes.selectedCode = ""
    }

    private fun runUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", done())
    }

    private fun started(online: Boolean = true): TranslatorActivity {
        // Must run before build, since the activity checks connectivity when asked to translate.
        AdsTestSetup.connectivity(app, online)
        return Robolectric.buildActivity(TranslatorActivity::class.java).setup().get()
    }

    private fun translate(activity: TranslatorActivity, text: String) {
        activity.binding.emptyText.text = text
        activity.binding.hintText.performClick()
        // A non-empty searchInput is the only signal that the translation finished.
        runUntil { activity.binding.searchInput.text.toString().isNotEmpty() }
    }

    private fun history(activity: TranslatorActivity) = activity.historyViewModel.value.state.value

    @Test
    fun typedTextIsTranslatedShownAndSaved() {
        val activity = started()
        translate(activity, "Good morning, friend")

        // The default languages are en to ar, as the saved codes below show.
        assertEquals("جيد صباح, صديق", activity.binding.searchInput.text.toString())
        assertEquals(View.VISIBLE, activity.binding.overlay.visibility)
        // Saving happens after display, so the test waits for a stored id before reading the
        // entry.
        runUntil { history(activity).any { it.id > 0 } }
        val saved = history(activity).single()
        assertEquals(listOf("en", "ar", "Good morning, friend", "جيد صباح, صديق"), listOf(saved.fromCode, saved.toCode, saved.fromText, saved.toText))
    }

    @Test
    fun spokenTextIsTranslated() {
        val activity = started()
        // separatorOne starts speech recognition for a result, in the current "from" language.
        activity.binding.separatorOne.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.action)
        assertEquals("en", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE))

        // A recognizer result holding one match; it fills the input and is translated like typed
        // text.
        val heard = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("where is the car"))
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, heard)
        runUntil { activity.binding.searchInput.text.toString().isNotEmpty() }

        assertEquals("where is the car", activity.binding.emptyText.text.toString())
        assertEquals("أين is the سيارة", activity.binding.searchInput.text.toString())
    }

    @Test
    fun aRecognitionWithoutMatchesAsksToTryAgain() {
        val activity = started()
        activity.binding.separatorOne.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        // An OK result with an empty match list shows "try again" and leaves the input untouched.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf()))
        assertEquals(activity.getString(R.string.try_again), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.binding.emptyText.text.toString())
    }

    @Test
    fun languagesAreChosenOnTheLanguageScreenAndMayNotBeTheSame() {
        val activity = started()
        // emailText opens the language screen, tagged "toTranslation" so the pick sets the target
        // language.
        activity.binding.emailText.performClick()
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals("toTranslation", asked.intent.getStringExtra("fromScreen"))

        val languages = Robolectric.buildActivity(LanguagesActivity::class.java, asked.intent).setup().get()
        // Filters by name, waits until the list shows exactly that one language, selects it and
        // confirms with actionLayout.
        fun pick(name: String) {
            languages.languagesBinding.searchInput.setText(name)
            val rows = languages.languagesBinding.recyclerView
            val row = { rows.findViewHolderForAdapterPosition(0) as ListItemHolder? }
            runUntil { rows.adapter!!.itemCount == 1 && row()?.binding?.nameText?.text == name }
            row()!!.itemView.performClick()
            languages.languagesBinding.actionLayout.performClick()
        }
        // English is already the "from" language
        pick("English")
        // Picking the current "from" language is refused with a toast, and the target language
        // stays ar.
        assertEquals("To and From languages can not be same", ShadowToast.getTextOfLatestToast())
        assertEquals("ar", activity.pref.getToLanguage())

        pick("French")
        // A valid pick saves the code and closes the language screen; the label updates only once
        // the result reaches the translator.
        assertTrue(languages.isFinishing)
        assertEquals("fr", activity.pref.getToLanguage())
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, null)
        assertEquals("French", activity.binding.emailText.text.toString())
    }

    @Test
    fun swapExchangesLanguagesAndTexts() {
        val activity = started()
        translate(activity, "hello world")
        // separatorTwo swaps both the language preferences and the two texts; nameText shows the
        // new "from" language.
        activity.binding.separatorTwo.performClick()

        assertEquals(listOf("ar", "en"), listOf(activity.pref.getFromLanguage(), activity.pref.getToLanguage()))
        assertEquals("مرحبا عالم", activity.binding.emptyText.text.toString())
        assertEquals("hello world", activity.binding.searchInput.text.toString())
        assertEquals("Arabic", activity.binding.nameText.text.toString())
    }

    @Test
    fun copyAndShareTheResult() {
        val activity = started()
        translate(activity, "thanks")

        // separatorFour copies the translated text, and separatorFive shares it through a chooser.
        activity.binding.separatorFour.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        assertEquals("شكرا", clipboard.primaryClip!!.getItemAt(0).text.toString())

        activity.binding.separatorFive.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("شكرا", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun speakingPlaysTheResultInChunksOfTwelveWordsInOrder() {
        val activity = started()
        // Fourteen identical words, so the result splits into one twelve-word chunk and one
        // two-word chunk.
        val words = (1..14).joinToString(" ") { "book" }
        translate(activity, words)
        val chunks = listOf((1..12).joinToString(" ") { "كتاب" }, "كتاب كتاب")
        // Registers each chunk's speech URL as a 100 ms clip, so the shadow player can prepare and
        // finish each one.
        val sources = chunks.map {
            val url = Uri.parse("https://translate.google.com/translate_tts?ie=UTF-8&q=" + java.net.URLEncoder.encode(it, "UTF-8") + "&tl=ar&client=tw-ob")
            DataSource.toDataSource(app, url).also { source -> ShadowMediaPlayer.addMediaInfo(source, ShadowMediaPlayer.MediaInfo(100, 0)) }
        }

        activity.binding.separatorThree.performClick()
        runUntil { activity.mediaPlayerController.mediaPlayer != null }
        assertEquals(sources[0], shadowOf(activity.mediaPlayerController.mediaPlayer).dataSource)
        // playIndex 1 with a player present means the first clip ended and the second was loaded.
        runUntil { activity.playIndex == 1 && activity.mediaPlayerController.mediaPlayer != null }
        assertEquals(sources[1], shadowOf(activity.mediaPlayerController.mediaPlayer).dataSource)
        runUntil { activity.playIndex == 2 }
        // When playIndex reaches 2, both chunks have played; the queue holds them in order and the
        // spinner is hidden.
        assertEquals(chunks, activity.audioQueue)
        assertEquals(View.GONE, activity.binding.syncSpinner.visibility)
    }

    @Test
    fun emptyTextIsNotTranslated() {
        val activity = started()
        // With no text entered, no request is made and an invalid-text toast is shown.
        activity.binding.hintText.performClick()
        assertEquals(activity.getString(R.string.invalid_text_to_translate), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offlineAsksToCheckTheConnection() {
        val activity = started(online = false)
        activity.binding.emptyText.text = "hello"
        // Offline, a toast asks the user to check the connection, and the loading spinner never
        // shows.
        activity.binding.hintText.performClick()
        assertEquals(activity.getString(R.string.please_check_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, activity.binding.loadingSpinner.visibility)
    }

    @Test
    fun serverErrorSaysTheTranslationFailed() {
        val activity = started()
        // the stand-in knows English and Arabic only: French gets 400
        (activity.pref.target as SharedPreferences).edit().putString("TO_LANGUAGE_KEY", "fr").apply()
        activity.binding.emptyText.text = "hello"
        activity.binding.hintText.performClick()
        // Waits for any toast, then checks it is the failure message and that no result was
        // written.
        runUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.failed_to_translate_try_again), ShadowToast.getTextOfLatestToast())
        assertEquals("", activity.binding.searchInput.text.toString())
    }
}

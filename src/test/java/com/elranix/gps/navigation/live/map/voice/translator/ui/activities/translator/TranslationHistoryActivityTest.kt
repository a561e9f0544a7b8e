/*
 * Tests the list of saved translations: how rows are listed, opening one, deleting one after
 * confirmation, and deleting all. rows() reads the fromText of each laid-out row holder, in screen
 * order. started() inserts models through the activity's view model and waits until the rows match
 * in order and the progress bar is gone. confirm() presses a button on the latest AlertDialog and
 * returns it for inspection. The first test runs the full path: a translation is made on
 * TranslatorActivity against a local TranslationServer, and the history screen is opened from
 * there.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import ads.AdsTestSetup
import androidx.appcompat.app.AlertDialog
import app.ui.TranslationItemHolder
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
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
import org.robolectric.shadows.ShadowDialog
import server.TranslationServer
import session.TranslatorSession
import translator.TranslationInsertEvent

/** The saved translations: listed from translation_history, opened, deleted one by one or all at once. */
@RunWith(RobolectricTestRunner::class)
class TranslationHistoryActivityTest {

    @After
    fun reset() {
        // The session field is global, so the row-opening test would otherwise leave a selection
        // behind.
        TranslatorSession.selectedTranslation = null
    }

    private fun runUntil(millis: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            // Advances the looper clock in 10 ms steps so delayed posts run; the real sleep lets
            // background work finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        assertTrue("condition not met in time", done())
    }

    /**
     * Counts only attached children, so it reflects what is drawn, not the adapter size.
     */
    private fun TranslationHistoryActivity.rows(): List<String> =
        (0 until binding.recyclerView.childCount).map {
            (binding.recyclerView.getChildViewHolder(binding.recyclerView.getChildAt(it)) as TranslationItemHolder).binding.fromText.text.toString()
        }

    private fun started(vararg saved: String): TranslationHistoryActivity {
        val activity = Robolectric.buildActivity(TranslationHistoryActivity::class.java).setup().get()
        // Each text becomes an en to ar model whose toText is the text uppercased; no id is
        // passed.
        saved.forEach { activity.viewModel.value.onEvent(TranslationInsertEvent(TranslatorModel(fromCode = "en", toCode = "ar", fromText = it, toText = it.uppercase()))) }
        // Also waits for the progress bar to hide, so an empty start() is settled only once
        // loading is done.
        runUntil { activity.rows() == saved.toList() && activity.binding.progressBar.visibility == View.GONE }
        return activity
    }

    private fun confirm(button: Int): AlertDialog {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(button).performClick()
        return dialog
    }

    @Test
    fun aTranslationMadeOnTheTranslatorIsListedAndDeleted() {
        // use closes the server when the block ends, even if an assertion fails.
        TranslationServer.start().use { _ ->
            AdsTestSetup.connectivity(RuntimeEnvironment.getApplication(), true)
            val translator = Robolectric.buildActivity(TranslatorActivity::class.java).setup().get()
            // Typed text goes into emptyText, and tapping hintText starts the translation.
            translator.binding.emptyText.text = "good night"
            translator.binding.hintText.performClick()
            // An id above zero means the translation has been stored, not just shown.
            runUntil { translator.historyViewModel.value.state.value.any { it.id > 0 } }
            // The banner image opens the history screen; the started intent is reused to build it.
            translator.binding.bannerImage.performClick()
            val intent = shadowOf(translator).nextStartedActivity
            assertEquals(TranslationHistoryActivity::class.java.name, intent.component!!.className)

            val history = Robolectric.buildActivity(TranslationHistoryActivity::class.java, intent).setup().get()
            runUntil { history.rows() == listOf("good night") }
            // emptyText is the delete-all control; it is shown while the list has rows.
            assertEquals(View.VISIBLE, history.binding.emptyText.visibility)

            history.binding.recyclerView.getChildAt(0).findViewById<View>(R.id.delete_button).performClick()
            // Confirms the single-row delete; the message checked belongs to this same dialog.
            val dialog = confirm(DialogInterface.BUTTON_POSITIVE)
            assertEquals(history.getString(R.string.delete_this_translation), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
            // Once the last row is gone, the empty notice button appears.
            runUntil { history.rows().isEmpty() && history.binding.emptyButton.visibility == View.VISIBLE }
        }
    }

    @Test
    fun cancelKeepsTheRowAndDeleteRemovesOnlyIt() {
        val activity = started("one", "two", "three")
        activity.binding.recyclerView.getChildAt(1).findViewById<View>(R.id.delete_button).performClick()
        // Cancelling closes the dialog without deleting.
        val dialog = confirm(DialogInterface.BUTTON_NEGATIVE)
        // Gives a full second for any deletion that was queued anyway to show up before the rows
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(!dialog.isShowing)
        assertEquals(listOf("one", "two", "three"), activity.rows())

        activity.binding.recyclerView.getChildAt(1).findViewById<View>(R.id.delete_button).performClick()
        // Confirming deletes only the second row; the other two keep their order.
        confirm(DialogInterface.BUTTON_POSITIVE)
        runUntil { activity.rows() == listOf("one", "three") }
    }

    @Test
    fun deleteAllEmptiesTheList() {
        val activity = started("one", "two")
        // Tapping emptyText asks to delete everything; confirming empties the list and hides
        // emptyText itself.
        activity.binding.emptyText.performClick()
        confirm(DialogInterface.BUTTON_POSITIVE)
        runUntil { activity.rows().isEmpty() && activity.binding.emptyButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.emptyText.visibility)
    }

    @Test
    fun emptyHistoryShowsTheEmptyNotice() {
        val activity = started()
        runUntil { activity.binding.emptyButton.visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.binding.emptyText.visibility)
    }

    @Test
    fun aRowOpensInTheDetailScreen() {
        val activity = started("one", "two")
        // Opening a row starts the detail screen and puts that row's model into the session, where
        // the detail screen reads it.
        activity.binding.recyclerView.getChildAt(1).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(HistoryDetailActivity::class.java.name, intent.component!!.className)
        assertEquals("two", TranslatorSession.selectedTranslation!!.fromText)
    }
}

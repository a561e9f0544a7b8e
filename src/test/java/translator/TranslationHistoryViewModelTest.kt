/*
 * Drives TranslationHistoryViewModel through onEvent against a real Room database under
 * Robolectric and checks the list it publishes in state. Each test sends insert, delete or clear
 * events. awaitHistory then runs the main looper until state meets a condition, so the assertions
 * read only settled results. JUnit builds a new instance, database and view model for every test,
 * and close() shuts that database after it.
 */
package translator

import android.os.Looper
import androidx.room.Room
import app.location2.RepositoryHolder
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB.RoomDBClass
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TranslationHistoryViewModelTest {
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RoomDBClass::class.java, "app_database").build()
    private val viewModel = TranslationHistoryViewModel(RepositoryHolder(database.translationDao()))

    @After
    fun close() = database.close()

    /** Runs the main looper until the history list satisfies the condition. */
    private fun awaitHistory(condition: (List<TranslatorModel>) -> Boolean): List<TranslatorModel> {
        // Polls for up to 10 seconds. Each round runs what is queued on the main looper, then
        // sleeps 10 ms so that work off that looper can advance.
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            val items = viewModel.state.value
            if (condition(items)) return items
            Thread.sleep(10)
        }
        // fail throws, so the return below never runs; Kotlin needs it because fail is declared
        // with no usable result.
        fail("history is ${viewModel.state.value}")
        return emptyList()
    }

    @Test
    fun savedTranslationIsReadBack() {
        val model = TranslatorModel(fromCode = "en", toCode = "ar", fromText = "hello world", toText = "مرحبا عالم")
        viewModel.onEvent(TranslationInsertEvent(model))
        val saved = awaitHistory { it.size == 1 && it[0].id > 0 }.single()
        // Copying the saved id into the model makes the comparison cover every other field, the
        // Arabic text included.
        assertEquals(model.copy(id = saved.id), saved)
    }

    @Test
    fun deletesOneThenAll() {
        listOf("one", "two", "three").forEach { viewModel.onEvent(TranslationInsertEvent(TranslatorModel(fromText = it, toText = it))) }
        val saved = awaitHistory { it.size == 3 && it.all { row -> row.id > 0 } }
        viewModel.onEvent(TranslationDeleteEvent(saved[1].id))
        // The assertion also checks order: the rows left keep the order in which they were
        // inserted.
        assertEquals(listOf("one", "three"), awaitHistory { it.size == 2 }.map { it.fromText })
        viewModel.onEvent(TranslationClearEvent)
        awaitHistory { it.isEmpty() }
    }
}

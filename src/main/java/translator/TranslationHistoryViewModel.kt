/*
 * Keeps translation history in a StateFlow that is fed by an observable Room query, and turns UI
 * events into DAO writes. The init block builds a Room flow over translation_history, with
 * BackgroundTask doing the query work, and collects it for the ViewModel's lifetime. Writes never
 * touch _state themselves. After an insert or delete, Room runs the query again because the table
 * changed, and the new list arrives through that same collection.
 */
package translator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location2.RepositoryHolder
import app.tasks2.BackgroundTask
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import events.TranslatorEvent

/**
 * Exposes the translation_history table as a list that updates itself whenever the table changes.
 */
class TranslationHistoryViewModel(internal val repository: RepositoryHolder) : ViewModel() {

    /**
     * Starts as a one-item list holding a default TranslatorModel, not an empty list, until the
     * first query result arrives.
     */
    internal val _state = MutableStateFlow(listOf(TranslatorModel()))
    /**
     * _state stays internal so StateUpdater in this package can write it, while the UI reads this
     * read-only view.
     */
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val historyDao = repository.dao
            val database = historyDao.database
            // The query has zero bind arguments, and acquire takes the query object from Room's
            // pool.
            val sqlStatement = RoomSQLiteQuery.acquire("SELECT * FROM translation_history", 0)
            // Room runs the query again whenever a write invalidates this table.
            val tables = arrayOf("translation_history")
            val backgroundTask = BackgroundTask(12, historyDao, sqlStatement)

            // false means the query runs outside a transaction, and the cast requires the task's
            // result to be a List of TranslatorModel.
            val flow = CoroutinesRoom.createFlow(database, false, tables, backgroundTask) as Flow<List<TranslatorModel>>
            // collectLatest cancels an unfinished StateUpdater run when the table emits again, so
            // only the newest result is applied.
            flow.collectLatest(StateUpdater(this@TranslationHistoryViewModel))
        }
    }

    /**
     * All work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun onEvent(translatorEvent: TranslatorEvent) {
        // The when has no else, so an event of any other subtype is ignored.
        when (translatorEvent) {
            is TranslationClearEvent -> {
                viewModelScope.launch { HistoryClearer(this@TranslationHistoryViewModel).clear() }
            }
            is TranslationDeleteEvent -> {
                viewModelScope.launch { HistoryRowDeleter(this@TranslationHistoryViewModel, translatorEvent.id).delete() }
            }
            is TranslationInsertEvent -> {
                viewModelScope.launch { ModelSaver(this@TranslationHistoryViewModel, translatorEvent.model).save() }
            }
        }
    }
}

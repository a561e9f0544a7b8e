package translator

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location2.RepositoryHolder
import app.tasks2.BackgroundTask
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import storage.SqlStatement
import storage.observeTable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import events.TranslatorEvent

/**
 * Exposes the translation_history table as a list that updates itself whenever the table changes.
 */
class TranslatorViewModel2(private val repository: RepositoryHolder) : ViewModel() {



    /**
     * Starts as a one-item list holding a default TranslatorModel, not an empty list, until the
     * first query result arrives.
     */
    private val _state = MutableStateFlow(listOf(TranslatorModel()))
    val state = _state.asStateFlow()

    init {
        viewModelScope.launch {
            val db = repository.dispatcherHolder
            val database = db.database
            val sqlStatement = SqlStatement.acquire(0, "SELECT * FROM translation_history")
            val tables = arrayOf("translation_history")
            val backgroundTask = BackgroundTask(12, db, sqlStatement)

            val flow = flow { observeTable(database, tables, backgroundTask) }
            // collectLatest cancels an unfinished StateUpdater run when the table emits again, so
            // only the newest result is applied.
            flow.collectLatest(StateUpdater(this@TranslatorViewModel2))
        }
    }

    /**
     * All work runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun onEvent(translatorEvent: TranslatorEvent) {
        when (translatorEvent) {
            is PlaybackCallback -> {
                viewModelScope.launch(block = ModelLoader(this@TranslatorViewModel2))
            }
            is DelayedLoadAction -> {
                viewModelScope.launch(block = DelayedLoader(this@TranslatorViewModel2, translatorEvent.delayMillis))
            }
            is InsertHistoryAction -> {
                viewModelScope.launch(block = ModelSaver(this@TranslatorViewModel2, translatorEvent.model))
            }
        }
    }
}

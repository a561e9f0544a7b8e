/*
 * Keeps the saved-area list in a StateFlow that the repository feeds, and turns UI events into
 * repository work launched in viewModelScope. The init block starts collecting the repository's
 * history flow as soon as the view model is built. Each list the repository emits replaces
 * historyList and leaves notifyPos as it was. Insert results are reported to the user through
 * short toasts shown on the application context.
 */
package app.area

import android.widget.Toast
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.location2.AreaRepository
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AreaViewModel(internal val repository: AreaRepository) : ViewModel() {

    /**
     * notifyPos starts at -1, and nothing in this class changes it.
     */
    private val _state = MutableStateFlow(HistoryState(emptyList(), -1))
    val state: StateFlow<HistoryState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older list if a newer one arrives before that
            // handling finishes.
            repository.getAllHistory().collectLatest { list ->
                _state.update {
                    it.copy(historyList = list)
                }
            }
        }
    }

    fun handleEvent(event: AreaEvent) {
        when (event) {
            is AreaDeleteEvent -> {
                viewModelScope.launch { deleteAreaCoroutine(event.id) }
            }

            is InsertHistoryEvent -> {

                viewModelScope.launch {

                    val areaModel = event.areaModel

                    val insertId = repository.insertHistory(areaModel)

                    // An insert id of 0 or less counts as a failure and shows the error toast
                    // instead.
                    if (insertId > 0) {
                        val msg = if (areaModel.isBookmark) "Bookmarked" else "Area saved"

                        // When the application context is null, no toast is shown and the result
                        // goes unreported.
                        val context: android.content.Context? = AppClass.appContext
                        if (context != null) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
                        }
                    } else {

                        val context: android.content.Context? = AppClass.appContext

                        if (context != null) {
                            Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
            }

            is AreaClearEvent -> {
                viewModelScope.launch { clearAreasCoroutine(event.isBookmark) }
            }
        }
    }
}

package translator

import app.adapter.MultiTypeHandler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class TranslatorViewModel(val coroutineScope: CoroutineScope, val translationRepository: TranslatorRepository, val pref: MultiTypeHandler) : ViewModel() {
    /**
     * Rendezvous channel: each send waits until a textFlow collector takes the value.
     */
    val channel: Channel<String> = Channel()
    val textFlow: Flow<String> = channel.receiveAsFlow()

    /**
     * Translates text from the saved from-language to the saved to-language; the result ("" on
     * failure) comes on textFlow.
     */
    fun translate(text: String) {
        viewModelScope.launch { TranslationFlowCollector(this@TranslatorViewModel, text).collect() }
    }
}

package translator

import app.adapter.MultiTypeHandler
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

internal class TranslatorViewModel(val coroutineScope: CoroutineScope, val translationRepository: TranslatorRepository, val pref: MultiTypeHandler) : ViewModel() {
    /**
     * Rendezvous channel: each send waits until a textFlow collector takes the value.
     */
    val channel: Channel<String> = Channel()
    val textFlow: Flow<String> = channel.receiveAsFlow()
}

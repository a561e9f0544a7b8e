/*
 * Runs one translation between the saved languages on the IO dispatcher and passes each emitted
 * text into the view model's channel, which textFlow reads.
 */
package translator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

internal class TranslationFlowCollector(private val viewModel: TranslatorViewModel, private val textToTranslate: String) {
    suspend fun collect() {
        // Each send runs in its own coroutine in the view model's scope, so collection does not
        // wait for a receiver.
        flow(TranslationFlow(fromLanguage = viewModel.pref.getFromLanguage(), toLanguage = viewModel.pref.getToLanguage(), repository = viewModel.translationRepository, textToTranslate = textToTranslate)).flowOn(Dispatchers.IO).collectLatest { text ->
            viewModel.coroutineScope.launch { viewModel.channel.send(text) }
        }
    }
}

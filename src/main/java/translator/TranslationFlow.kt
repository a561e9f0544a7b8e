/*
 * A flow body that emits exactly one string and then completes. translate receives the text first,
 * then the source and target languages. Because translate suspends, collection waits for the reply
 * before that single emission.
 */
package translator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the translation flow: translates textToTranslate from fromLanguage to toLanguage
 * and emits the result ("" on failure).
 */
internal class TranslationFlow(
    private val fromLanguage: String,
    private val toLanguage: String,
    private val repository: TranslatorRepository,
    private val textToTranslate: String,
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(repository.translate(textToTranslate, fromLanguage, toLanguage))
    }
}

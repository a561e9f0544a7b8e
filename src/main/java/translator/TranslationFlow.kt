package translator

import kotlinx.coroutines.flow.FlowCollector

/**
 * Body of the translation flow: translates language (the text) from fromLanguage to toLanguage
 * and emits the result ("" on failure).
 */
internal class TranslationFlow(
    private val fromLanguage: String,
    private val toLanguage: String,
    private val repository: TranslatorRepository,
    private val language: String,
) : suspend (FlowCollector<String>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>) {
        collector.emit(repository.translate(language, fromLanguage, toLanguage))
    }
}

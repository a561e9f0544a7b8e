/*
 * The collector that TranslationHistoryViewModel passes to collectLatest. Each list replaces
 * _state's value whole, so an empty table gives an empty list to every observer of state.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel

/** Puts each history list read from the table into the view model's state. */
internal class StateUpdater(private val viewModel: TranslationHistoryViewModel) : suspend (List<TranslatorModel>) -> Unit {
    override suspend fun invoke(items: List<TranslatorModel>) {
        viewModel._state.value = items
    }
}

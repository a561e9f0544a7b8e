/*
 * Inserts one translation record through the history view model's repository DAO, from a
 * coroutine.
 */
package translator

import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel

internal class ModelSaver(private val store: TranslationHistoryViewModel, private val model: TranslatorModel) {
    suspend fun save() {
        store.repository.dao.insert(model)
    }
}

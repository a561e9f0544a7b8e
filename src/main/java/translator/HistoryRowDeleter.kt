/*
 * A suspend wrapper that deletes the history row whose id was captured at construction.
 */
package translator

internal class HistoryRowDeleter(private val store: TranslationHistoryViewModel, private val rowId: Long) {
    suspend fun delete() {
        store.repository.dao.deleteById(rowId)
    }
}

/*
 * A suspend wrapper that TranslationHistoryViewModel launches to empty the whole history table.
 */
package translator

internal class HistoryClearer(private val store: TranslationHistoryViewModel) {
    suspend fun clear() {
        // Deletes every history row through the DAO.
        store.repository.dao.deleteAll()
    }
}

package translator

internal class ModelLoader(private val store: HistoryViewModel) {
    suspend fun load() {
        // Deletes every history row through the DAO. Nothing is loaded.
        store.repository.dao.deleteAll()
    }
}

package translator

internal class ModelLoader(private val store: TranslatorViewModel2) {
    suspend fun load() {
        // Deletes every history row through the DAO. Nothing is loaded.
        store.repository.dao.deleteAll()
    }
}

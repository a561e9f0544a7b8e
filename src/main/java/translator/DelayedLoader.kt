package translator

internal class DelayedLoader(private val store: TranslatorViewModel2, private val delayMillis: Long) {
    suspend fun load() {
        // delayMillis is used as the id of the row to delete. No delay happens.
        store.repository.dao.deleteById(delayMillis)
    }
}

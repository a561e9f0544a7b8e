/*
 * Room writes for translation_history, plus the helper that both DAOs in this package use for
 * UPDATE and DELETE statements. Each delete returns the number of rows it changed.
 */
package app.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import app.binding.TranslationInsertAdapter
import app.tasks2.BackgroundTask
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import java.util.concurrent.Callable

/**
 * DAO of translation_history. The insert is BackgroundTask kind 11; TranslationHistoryViewModel reads the
 * rows with kind 12.
 */
class TranslationDao(@JvmField val database: RoomDatabase) {
    @JvmField
    val insertAdapter = TranslationInsertAdapter(database)

    /** Returns the row id. */
    suspend fun insert(model: TranslatorModel): Long =
        CoroutinesRoom.execute(database, true, BackgroundTask(11, this, model)) as Long

    suspend fun deleteById(id: Long) =
        database.executeUpdateDelete("DELETE FROM translation_history WHERE id = ?", id)

    /**
     * With no values nothing is bound. Returns how many rows were removed, 0 on an empty table.
     */
    suspend fun deleteAll() = database.executeUpdateDelete("DELETE FROM translation_history")
}

/**
 * Runs one UPDATE or DELETE with its values bound in order, in a transaction on Room's
 * transaction executor, and returns the number of rows changed.
 */
internal suspend fun RoomDatabase.executeUpdateDelete(sql: String, vararg values: Long): Int =
    CoroutinesRoom.execute(this, true, Callable {
        // use closes the compiled statement afterwards, including when the update throws.
        compileStatement(sql).use { statement ->
            values.forEachIndexed { index, value -> statement.bindLong(index + 1, value) }
            // The statement is compiled and bound outside the transaction and executed inside it.
            // For example, deleteById(7) binds 7 at index 1 and returns 1 if row 7 existed.
            runInTransaction(Callable { statement.executeUpdateDelete() })
        }
    })

/*
 * Room access for area_bookmark_history. insert and getAll pass their work to BackgroundTask with
 * this DAO. The deletes go through the shared executeUpdateDelete helper, which returns how many
 * rows changed.
 */
package app.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.tasks2.BackgroundTask
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import kotlinx.coroutines.flow.Flow

/**
 * DAO of area_bookmark_history: saved areas and bookmarks. The insert and the read of all rows
 * are BackgroundTask kinds 9 and 10.
 */
class AreaDao(@JvmField val database: RoomDatabase) {
    /**
     * Kept on the DAO so the insert task can reach the statement through this object.
     */
    @JvmField
    val insertAdapter = AreaInsertAdapter(database)

    /** Returns the row id. */
    suspend fun insert(areaModel: AreaModel): Long =
        CoroutinesRoom.execute(database, true, BackgroundTask(9, this, areaModel)) as Long

    /** Emits all rows again whenever the table changes. */
    @Suppress("UNCHECKED_CAST")
    fun getAll(): Flow<List<AreaModel>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM area_bookmark_history", 0)
        // false runs the query outside a transaction. The table list is what makes writes to
        // area_bookmark_history trigger a new emission.
        return CoroutinesRoom.createFlow(database, false, arrayOf("area_bookmark_history"), BackgroundTask(10, this, query)) as Flow<List<AreaModel>>
    }

    /**
     * Returns 0 when no row has that id.
     */
    suspend fun deleteById(id: Long) =
        database.executeUpdateDelete("DELETE FROM area_bookmark_history WHERE id = ?", id)

    /** Deletes every bookmark (true) or every saved area (false). */
    suspend fun deleteAll(isBookmark: Boolean) =
        database.executeUpdateDelete("DELETE FROM area_bookmark_history WHERE isBookmark = ?", if (isBookmark) 1L else 0L)
}

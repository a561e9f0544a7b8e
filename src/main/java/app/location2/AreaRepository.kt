/*
 * Forwards each call unchanged to AreaDao, with no caching or checks of its own, so results and
 * failures are the DAO's.
 */
package app.location2

import app.dao.AreaDao
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import kotlinx.coroutines.flow.Flow

/** Saved areas and bookmarks, for AreaViewModel. */
class AreaRepository(private val dao: AreaDao) {
    fun getAllHistory(): Flow<List<AreaModel>> = dao.getAll()

    /**
     * Returns the id that the DAO's insert yields.
     */
    suspend fun insertHistory(areaModel: AreaModel): Long = dao.insert(areaModel)

    /** Deletes the row with this id. */
    suspend fun deleteAreaById(id: Long) {
        dao.deleteById(id)
    }

    /** Deletes every bookmark (true) or every saved area (false). */
    suspend fun clearAreas(isBookmark: Boolean) {
        dao.deleteAll(isBookmark)
    }
}

/*
 * Checks AreaRepository over a Room database built on the test application. Inserts return growing
 * row ids, and getAllHistory emits rows in insert order with their ids filled in. deleteAreaById
 * removes a single row. clearAreas(true) removes only bookmarks and clearAreas(false) removes only
 * saved areas. Inserting a model whose id already exists replaces that row and returns the same
 * id.
 */
package app.location2

import androidx.room.Room
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB.RoomDBClass
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AreaRepositoryTest {
    // Built as the app's graph builds it (DependencyProvider, binding 22).
    private val database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), RoomDBClass::class.java, "app_database").build()
    private val repository = AreaRepository(database.areaDao())

    @After
    fun close() = database.close()

    @Test
    fun savesReadsAndDeletesAreasAndBookmarks() = runBlocking {
        val area = AreaModel(title = "Field", totalArea = "1,234 m²", dateTime = "01 Jan 2026",
            areaLatLngList = arrayListOf(LatLng(30.0, 31.0), LatLng(30.001, 31.0), LatLng(30.0, 31.002)))
        val home = AreaModel(title = "Home", isBookmark = true, anyDes = "Main street 1", latLng = LatLng(30.0444, 31.2357))
        val work = AreaModel(title = "Work", isBookmark = true, latLng = LatLng(29.9792, 31.1342))
        val areaId = repository.insertHistory(area)
        val homeId = repository.insertHistory(home)
        val workId = repository.insertHistory(work)
        // Each later insert must get a larger id than the one before it.
        assertTrue(areaId > 0 && homeId > areaId && workId > homeId)
        // Comparing against copies carrying the returned ids shows that every field, the point
        // list and LatLng included, survives the round trip.
        val saved = listOf(area.copy(id = areaId), home.copy(id = homeId), work.copy(id = workId))
        assertEquals(saved, repository.getAllHistory().first())

        repository.deleteAreaById(workId)
        assertEquals(saved.take(2), repository.getAllHistory().first())

        // Clearing the bookmarks leaves the saved areas, and the other way round.
        repository.clearAreas(true)
        assertEquals(saved.take(1), repository.getAllHistory().first())
        repository.clearAreas(false)
        assertEquals(emptyList<AreaModel>(), repository.getAllHistory().first())
    }

    @Test
    fun savingWithAnExistingIdReplacesTheRow() = runBlocking {
        val id = repository.insertHistory(AreaModel(title = "Field", totalArea = "10 m²"))
        // The id given in the model is kept, so the second insert overwrites the row instead of
        // adding one.
        assertEquals(id, repository.insertHistory(AreaModel(id = id, title = "Big field", totalArea = "20 m²")))
        assertEquals(listOf("Big field"), repository.getAllHistory().first().map { it.title })
    }
}

/*
 * Maps one AreaModel onto a statement with nine placeholders, in the column order of createQuery.
 * The boolean is stored as 1 or 0, and the two position fields as JSON text from a new Gson
 * instance on each call.
 */
package app.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.google.gson.Gson

/**
 * Insert statement of area_bookmark_history. An id of 0 lets SQLite pick the id; an existing id
 * replaces that row. The two positions are stored as Gson JSON, as BackgroundTask kind 10 reads
 * them.
 */
class AreaInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<AreaModel>(database) {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `area_bookmark_history` (`id`,`title`,`totalArea`,`anyDes`,`isBookmark`,`dateTime`,`timeStamp`,`latLng`,`areaLatLngList`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"

    // Public: BackgroundTask kind 9 binds the statement it acquired.
    public override fun bind(statement: SupportSQLiteStatement, entity: AreaModel) {
        // Indexes are 1-based and must follow the column list, so adding a column means shifting
        // every later index.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.title)
        statement.bindString(3, entity.totalArea)
        statement.bindString(4, entity.anyDes)
        statement.bindLong(5, if (entity.isBookmark) 1L else 0L)
        statement.bindString(6, entity.dateTime)
        statement.bindLong(7, entity.timeStamp)
        // Changing the types of latLng or areaLatLngList changes the JSON stored for new rows,
        // while rows already saved keep the old form.
        statement.bindString(8, Gson().toJson(entity.latLng))
        statement.bindString(9, Gson().toJson(entity.areaLatLngList))
    }
}

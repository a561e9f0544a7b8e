/*
 * Writes one TranslatorModel row into translation_history. Room's EntityInsertionAdapter compiles
 * createQuery into a statement and calls bind for each entity before executing it.
 */
package app.binding

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel

/**
 * Insert statement of translation_history. An id of 0 lets SQLite pick the id; an existing id
 * replaces that row.
 */
class TranslationInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<TranslatorModel>(database) {
    /**
     * The placeholder order must match the bind indexes. Column 10 is timeStamp and column 11 is
     * id, and only id goes through nullif.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `translation_history` (`name`,`flag`,`speakCode`,`speechCode`,`langCode`,`fromText`,`toText`,`fromCode`,`toCode`,`timeStamp`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0))"

    // Public: BackgroundTask kind 11 binds the statement it acquired.
    public override fun bind(statement: SupportSQLiteStatement, entity: TranslatorModel) {
        // Indexes start at 1, as SQLite placeholders do.
        statement.bindString(1, entity.name)
        statement.bindString(2, entity.flag)
        statement.bindString(3, entity.speakCode)
        statement.bindString(4, entity.speechCode)
        statement.bindString(5, entity.langCode)
        statement.bindString(6, entity.fromText)
        statement.bindString(7, entity.toText)
        statement.bindString(8, entity.fromCode)
        statement.bindString(9, entity.toCode)
        statement.bindLong(10, entity.timeStamp)
        statement.bindLong(11, entity.id)
    }
}

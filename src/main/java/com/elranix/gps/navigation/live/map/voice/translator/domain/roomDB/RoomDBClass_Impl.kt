/*
 * Room database implementation over two tables, area_bookmark_history and translation_history.
 * Room's base class calls createOpenHelper and createInvalidationTracker while it initializes. The
 * open helper hands schema work to RoomDBClassDelegate, which calls back into onOpened, so the
 * open database is kept and change tracking starts. Each DAO is created on its first request and
 * then reused, and clearAllTables empties both tables in one transaction.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.dao.AreaDao
import app.dao.TranslationDao
import room.RoomDBClassDelegate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

public class RoomDBClass_Impl : RoomDBClass() {
  /**
   * Volatile so that the unlocked read in areaDao() sees a DAO that another thread stored under
   * the lock.
   */
  @Volatile
  public var _areaDao: AreaDao? = null

  @Volatile
  public var _translationDao: TranslationDao? = null

  override fun createInvalidationTracker(): InvalidationTracker {
    // There are no shadow tables or views, so both maps stay empty. Only the two named tables are
    // tracked, and a table left off this list would not notify observers.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "area_bookmark_history", "translation_history")
  }

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _openCallback = RoomOpenHelper(config, RoomDBClassDelegate(this), "32ef65be020beeffe6878006c41cbdf4", "f0b672e1de329813befdf698de97cb55")
    val context: Context = config.context
    // The false argument means the database file is not placed in the no-backup directory.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false)
    // The factory comes from the configuration, so whatever factory the builder set is the one
    // that is used.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

  /**
   * Both DAOs map to empty lists, so neither needs a type converter.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(AreaDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(TranslationDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction. If one throws, setTransactionSuccessful is skipped and
      // endTransaction in the finally block rolls back, so neither table is left half cleared.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `area_bookmark_history`")
      _db.execSQL("DELETE FROM `translation_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
    }
  }

  /**
   * Called by RoomDBClassDelegate.onOpen: keeps the open database and starts table-change
   * tracking, which the history flows rely on.
   */
  internal fun onOpened(db: SupportSQLiteDatabase) {
    mDatabase = db
    internalInitInvalidationTracker(db)
  }

  override fun areaDao(): AreaDao {
    _areaDao?.let { return it }
    synchronized(this) {
      // Checked again under the lock because another thread may have created the DAO after the
      // unlocked check.
      if (_areaDao == null) {
        _areaDao = AreaDao(this)
      }
      return _areaDao!!
    }
  }

  override fun translationDao(): TranslationDao {
    // Uses the same double-checked pattern as areaDao(), so each database instance gets one
    // TranslationDao.
    _translationDao?.let { return it }
    synchronized(this) {
      if (_translationDao == null) {
        _translationDao = TranslationDao(this)
      }
      return _translationDao!!
    }
  }
}

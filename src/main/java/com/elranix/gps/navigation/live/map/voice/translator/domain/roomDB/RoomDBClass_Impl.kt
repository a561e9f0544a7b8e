package com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB

import H.h_2
import android.content.Context
import d1.g_2
import d1.n_2
import dao.AreaDao
import dao.DispatcherHolder
import h1.b_2
import room.RoomDBClassDelegate
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap

public class RoomDBClass_Impl : RoomDBClass() {
  @Volatile
  public var _areaDao: AreaDao? = null

  @Volatile
  public var _translationDao: DispatcherHolder? = null

  override fun d(): n_2 {
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return n_2(this, _shadowTablesMap, _viewTables, "area_bookmark_history", "translation_history")
  }

  override fun e(config: g_2): b_2 {
    val _openCallback = a3.n_2(config, RoomDBClassDelegate(this), "32ef65be020beeffe6878006c41cbdf4", "f0b672e1de329813befdf698de97cb55")
    val context: Context = config.a
    val _sqliteConfig = h_2(context, config.b, _openCallback, false)
    return config.c.h(_sqliteConfig)
  }

  override fun f(autoMigrationSpecs: LinkedHashMap<*, *>): List<*> = ArrayList<Any>()

  override fun h(): Set<*> = HashSet<Any>()

  override fun i(): Map<*, *> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(AreaDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(DispatcherHolder::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  override fun areaDao(): AreaDao {
    // Lock-free fast path. The field is @Volatile, so a DAO that another thread has already
    // published is seen here without taking the lock.
    _areaDao?.let { return it }
    synchronized(this) {
      // Checked again under the lock, so two threads that both pass the fast path still create
      // only one AreaDao.
      if (_areaDao == null) {
        _areaDao = AreaDao(this)
      }
      return _areaDao!!
    }
  }

  override fun translationDao(): DispatcherHolder {
    // Uses the same double-checked pattern as areaDao(), so each database instance gets one
    // DispatcherHolder.
    _translationDao?.let { return it }
    synchronized(this) {
      if (_translationDao == null) {
        _translationDao = DispatcherHolder(this)
      }
      return _translationDao!!
    }
  }
}

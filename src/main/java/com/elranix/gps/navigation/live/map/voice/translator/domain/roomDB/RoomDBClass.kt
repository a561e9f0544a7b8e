/*
 * Declares the Room database with two DAO accessors, areaDao for stored areas and translationDao
 * for translation history; Room generates their implementations.
 */
package com.elranix.gps.navigation.live.map.voice.translator.domain.roomDB

import androidx.room.RoomDatabase
import app.dao.AreaDao
import app.dao.TranslationDao

/**
 * The app's database: saved areas and bookmarks (area_bookmark_history) and translation history
 * (translation_history). Room.databaseBuilder finds RoomDBClass_Impl by name.
 */
abstract class RoomDBClass : RoomDatabase() {
    abstract fun areaDao(): AreaDao

    abstract fun translationDao(): TranslationDao
}

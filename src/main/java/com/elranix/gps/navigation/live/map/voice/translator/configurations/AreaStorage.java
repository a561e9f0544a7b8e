/*
 * Reads and writes area and bookmark rows through a DAO taken from the application's component on
 * every call. Each call blocks the caller until its coroutine on the IO dispatcher finishes. A
 * read fetches all rows once, from the first emission of getAll, and splits them by isBookmark:
 * areas are the rows without the flag. Deletes go by id or by the bookmark flag, and saveLocation
 * inserts a new bookmark row.
 */
package com.elranix.gps.navigation.live.map.voice.translator.configurations;

import android.content.Context;
import android.location.Location;

import app.location.AppComponentImpl;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass;

import java.util.List;

import app.dao.AreaDao;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Saved areas and bookmarks of the other version's screens, on the main version's Room data.
 */
public class AreaStorage {

    private final Context context;

    public AreaStorage(Context context) {
        this.context = context;
    }

    /** The main version's DAO of area_bookmark_history, from the app graph. */
    private AreaDao areaDao() {
        // The application context must be an AppClass; any other Application fails this cast.
        AppComponentImpl component = (AppComponentImpl) ((AppClass) context.getApplicationContext()).getComponent();
        return (AreaDao) component.areaDaoProvider.get();
    }

    /** Runs one DAO call off the main thread (Room refuses the main thread) and waits for it. */
    private <T> T onDatabase(Function2 call) {
        try {
            // An exception thrown by the DAO call comes out of runBlocking to the caller; only
            // InterruptedException is wrapped, in IllegalStateException.
            return (T) BuildersKt.runBlocking(Dispatchers.getIO(), call);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private List<AreaModel> rows() {
        AreaDao dao = areaDao();
        // first takes a single emission of the DAO's flow, so the list is a snapshot and later
        // changes are not seen.
        return onDatabase((scope, cont) -> FlowKt.first(dao.getAll(), (kotlin.coroutines.Continuation) cont));
    }

    public List<SavedArea> getAreas() {
        List<SavedArea> areas = new ArrayList<>();
        for (AreaModel row : rows()) {
            if (!row.isBookmark()) areas.add(new SavedArea(row));
        }
        return areas;
    }

    public List<SavedBookmark> getBookmarks() {
        List<SavedBookmark> bookmarks = new ArrayList<>();
        for (AreaModel row : rows()) {
            if (row.isBookmark()) bookmarks.add(new SavedBookmark(row));
        }
        return bookmarks;
    }

    public void deleteArea(long id) {
        AreaDao dao = areaDao();
        onDatabase((scope, cont) -> dao.deleteById(id, (kotlin.coroutines.Continuation) cont));
    }

    public void deleteBookmark(long id) {
        // Bookmarks and areas are rows of the same table, so deleting a bookmark is the same
        // delete by id.
        deleteArea(id);
    }

    public void deleteAllAreas() {
        AreaDao dao = areaDao();
        // deleteAll receives false here and true in deleteAllBookmarks, matching the isBookmark
        // value of the rows each method handles.
        onDatabase((scope, cont) -> dao.deleteAll(false, (kotlin.coroutines.Continuation) cont));
    }

    public void deleteAllBookmarks() {
        AreaDao dao = areaDao();
        onDatabase((scope, cont) -> dao.deleteAll(true, (kotlin.coroutines.Continuation) cont));
    }

    /**
     * Saves a bookmark as the main version's My location does (title, address, point) and waits for Room's
     * insert off the main thread. True when a row was written.
     */
    public boolean saveLocation(String name, String address, Location location) {
        // The bookmark flag is true and the time stamp is the current time, so SavedArea.dateOf
        // later shows when it was saved.
        AreaModel bookmark = new AreaModel(0L, name, "", address, true, "", System.currentTimeMillis(),
                new LatLng(location.getLatitude(), location.getLongitude()), new ArrayList<>());
        AreaDao dao = areaDao();
        Long id = onDatabase((scope, cont) -> dao.insert(bookmark, (kotlin.coroutines.Continuation) cont));
        // A null or non-positive id counts as not written: an id of -1 or 0 gives false, and 7
        // gives true.
        return id != null && id > 0;
    }
}

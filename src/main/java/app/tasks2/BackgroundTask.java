/*
 * Runs one Room database operation chosen by kind. Kinds 9 and 11 insert an AreaModel or a
 * TranslatorModel and return the new row id. Kind 10 maps a query's rows to AreaModel objects, and
 * every other kind, 12 included, maps rows to TranslatorModel objects. The target is cast to the
 * DAO whose database and insert adapter are used, and the argument to the model or RoomSQLiteQuery
 * that kind expects, so a mismatched pair fails with ClassCastException inside call().
 */
package app.tasks2;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.binding.TranslationInsertAdapter;
import app.dao.AreaInsertAdapter;
import app.dao.AreaDao;
import app.dao.TranslationDao;
import app.serialization.AreaLatLngTypeToken;
import app.serialization.AreaListTypeToken;

public final class BackgroundTask implements Callable {
    /**
     * Selects the branch in call() and in finalize(); only 9, 10 and 11 have their own cases in
     * call(), and any other value reads translations.
     */
    public final int kind;
    /**
     * The model to insert for kinds 9 and 11, otherwise the RoomSQLiteQuery to run.
     */
    public final Object argument;
    /**
     * The AreaDao for kinds 9 and 10 and the TranslationDao for all others; its database field
     * supplies the connection.
     */
    public final Object target;

    public BackgroundTask(int key, Object taskTarget, Object taskArgument) {
        this.kind = key;
        this.target = taskTarget;
        this.argument = taskArgument;
    }

    /**
     * Sets the same three fields as the constructor above, taking the argument before the target.
     */
    public BackgroundTask(Object taskArgument, Object taskTarget, int key, boolean unusedFlag) {
        this.kind = key;
        this.argument = taskArgument;
        this.target = taskTarget;
    }

    @Override
    public final Object call() {
        int key = this.kind;
        Object taskArgument = this.argument;
        Object taskTarget = this.target;
        switch (key) {
            case 9:
                AreaDao savedAreaDao = (AreaDao) taskTarget;
                RoomDatabase databaseWrapper = savedAreaDao.database;
                // The insert runs in its own transaction, and endTransaction in the outer finally
                // commits only if setTransactionSuccessful was reached, so an exception from bind
                // or executeInsert leaves the table unchanged.
                databaseWrapper.beginTransaction();
                try {
                    AreaInsertAdapter areaInsertAdapter = savedAreaDao.insertAdapter;
                    AreaModel areaModel = (AreaModel) taskArgument;
                    // The adapter hands out a compiled statement that must go back through release
                    // even when binding or execution throws, hence the inner finally.
                    SupportSQLiteStatement statement = areaInsertAdapter.acquire();
                    long insert;
                    try {
                        areaInsertAdapter.bind(statement, areaModel);
                        insert = statement.executeInsert();
                    } finally {
                        areaInsertAdapter.release(statement);
                    }
                    // executeInsert yields the SQLite rowid of the new row, for example 5, which
                    // is returned boxed as a Long.
                    Long valueOf = Long.valueOf(insert);
                    databaseWrapper.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    databaseWrapper.endTransaction();
                }
            case 10:
                // A null cancellation signal is passed, and the cursor is closed in the finally
                // block whatever happens while mapping.
                Cursor query = ((AreaDao) taskTarget).database.query((RoomSQLiteQuery) taskArgument, null);
                try {
                    // Column positions are looked up by name once, before the loop, and a missing
                    // column throws at once, so the query must return all nine columns, though in
                    // any order.
                    int columnIndex = CursorUtil.getColumnIndexOrThrow(query, "id");
                    int columnIndex2 = CursorUtil.getColumnIndexOrThrow(query, "title");
                    int columnIndex3 = CursorUtil.getColumnIndexOrThrow(query, "totalArea");
                    int columnIndex4 = CursorUtil.getColumnIndexOrThrow(query, "anyDes");
                    int columnIndex5 = CursorUtil.getColumnIndexOrThrow(query, "isBookmark");
                    int columnIndex6 = CursorUtil.getColumnIndexOrThrow(query, "dateTime");
                    int columnIndex7 = CursorUtil.getColumnIndexOrThrow(query, "timeStamp");
                    int columnIndex8 = CursorUtil.getColumnIndexOrThrow(query, "latLng");
                    int columnIndex9 = CursorUtil.getColumnIndexOrThrow(query, "areaLatLngList");
                    // Sized by the cursor's row count, so three matching rows give a list of three
                    // AreaModel objects, and an empty result returns an empty list rather than
                    // null.
                    List<AreaModel> arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long rowId = query.getLong(columnIndex);
                        String rowTitle = query.getString(columnIndex2);
                        String rowTotalArea = query.getString(columnIndex3);
                        String rowDescription = query.getString(columnIndex4);
                        // The flag is stored as an integer: 1 reads as true and 0 as false, and
                        // any other nonzero value also counts as true.
                        boolean rowIsBookmark = query.getInt(columnIndex5) != 0;
                        String rowDateTime = query.getString(columnIndex6);
                        long rowTimeStamp = query.getLong(columnIndex7);
                        String rowJson = query.getString(columnIndex8);
                        // The latLng column holds JSON, and the type token gives Gson the target
                        // type; a null column makes Gson return null, which the check below turns
                        // into an IllegalStateException instead of a model with no point.
                        TypeToken areaLatLngTypeToken = new AreaLatLngTypeToken();
                        LatLng latLng = (LatLng) new Gson().fromJson(rowJson, areaLatLngTypeToken.getType());
                        if (latLng == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.google.android.gms.maps.model.LatLng', but it was NULL.");
                        }
                        rowJson = query.getString(columnIndex9);
                        // The areaLatLngList column is decoded the same way into an ArrayList,
                        // again rejecting null.
                        areaLatLngTypeToken = new AreaListTypeToken();
                        ArrayList arrayList2 = (ArrayList) new Gson().fromJson(rowJson, areaLatLngTypeToken.getType());
                        if (arrayList2 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.google.android.gms.maps.model.LatLng>', but it was NULL.");
                        }
                        // Constructor arguments follow the order the columns were read, id first.
                        arrayList.add(new AreaModel(rowId, rowTitle, rowTotalArea, rowDescription, rowIsBookmark, rowDateTime, rowTimeStamp, latLng, arrayList2));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            case 11:
                TranslationDao translationDao = (TranslationDao) taskTarget;
                RoomDatabase databaseWrapper2 = translationDao.database;
                // Same transaction and statement handling as kind 9, with the TranslationDao's
                // adapter binding a TranslatorModel.
                databaseWrapper2.beginTransaction();
                try {
                    TranslationInsertAdapter translationInsertAdapter = translationDao.insertAdapter;
                    TranslatorModel translatorModel = (TranslatorModel) taskArgument;
                    SupportSQLiteStatement statement2 = translationInsertAdapter.acquire();
                    long insert2;
                    try {
                        translationInsertAdapter.bind(statement2, translatorModel);
                        insert2 = statement2.executeInsert();
                    } finally {
                        translationInsertAdapter.release(statement2);
                    }
                    Long valueOf2 = Long.valueOf(insert2);
                    databaseWrapper2.setTransactionSuccessful();
                    return valueOf2;
                } finally {
                    databaseWrapper2.endTransaction();
                }
            default:
                // Reached for kind 12 and for any kind not listed above; it reads translation rows
                // the way kind 10 reads areas.
                Cursor query2 = ((TranslationDao) taskTarget).database.query((RoomSQLiteQuery) taskArgument, null);
                try {
                    // All eleven columns must be present; no JSON decoding is needed because every
                    // field is read directly as a string or a long.
                    int columnIndex10 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndex11 = CursorUtil.getColumnIndexOrThrow(query2, "flag");
                    int columnIndex12 = CursorUtil.getColumnIndexOrThrow(query2, "speakCode");
                    int columnIndex13 = CursorUtil.getColumnIndexOrThrow(query2, "speechCode");
                    int columnIndex14 = CursorUtil.getColumnIndexOrThrow(query2, "langCode");
                    int columnIndex15 = CursorUtil.getColumnIndexOrThrow(query2, "fromText");
                    int columnIndex16 = CursorUtil.getColumnIndexOrThrow(query2, "toText");
                    int columnIndex17 = CursorUtil.getColumnIndexOrThrow(query2, "fromCode");
                    int columnIndex18 = CursorUtil.getColumnIndexOrThrow(query2, "toCode");
                    int columnIndex19 = CursorUtil.getColumnIndexOrThrow(query2, "timeStamp");
                    int columnIndex20 = CursorUtil.getColumnIndexOrThrow(query2, "id");
                    List<TranslatorModel> arrayList3 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String rowName = query2.getString(columnIndex10);
                        String rowFlag = query2.getString(columnIndex11);
                        String rowSpeakCode = query2.getString(columnIndex12);
                        String rowSpeechCode = query2.getString(columnIndex13);
                        String rowLangCode = query2.getString(columnIndex14);
                        String rowFromText = query2.getString(columnIndex15);
                        String rowToText = query2.getString(columnIndex16);
                        String rowFromCode = query2.getString(columnIndex17);
                        String rowToCode = query2.getString(columnIndex18);
                        long rowTimeStamp = query2.getLong(columnIndex19);
                        long rowId = query2.getLong(columnIndex20);
                        // Constructor arguments follow column order, with timeStamp and then id last.
                        arrayList3.add(new TranslatorModel(rowName, rowFlag, rowSpeakCode, rowSpeechCode, rowLangCode, rowFromText, rowToText, rowFromCode, rowToCode, rowTimeStamp, rowId));
                    }
                    return arrayList3;
                } finally {
                    query2.close();
                }
        }
    }

    /**
     * Kinds 10 and 12 release their RoomSQLiteQuery argument when this task is finalized. Other kinds
     * only run the default finalization.
     */
    @Override
    public void finalize() throws Throwable {
        int key = this.kind;
        Object taskArgument = this.argument;
        switch (key) {
            case 10:
                ((RoomSQLiteQuery) taskArgument).release();
                return;
            case 12:
                ((RoomSQLiteQuery) taskArgument).release();
                return;
            // Kinds 9 and 11 carry models rather than queries, so nothing is released for them.
            default:
                super.finalize();
                return;
        }
    }
}

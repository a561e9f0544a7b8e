package app.tasks2;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.b7_2;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel;
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import ads.client.GlobalHolder;
import app.binding.LayoutBinding;
import app.binding.TranslatorBinding;
import app.callback.Callback;
import app.checks.Validation;
import app.common.DataToken;
import app.crash.CrashController;
import app.crash.ReportFileFilter;
import app.crash.ReportSender;
import app.dao.AreaInsertAdapter;
import app.dao.AreaRepository;
import app.dao.DispatcherHolder;
import app.db.SqliteStatementWrapper;
import app.logging.AdsLogger;
import app.logging.LogSettings;
import app.logging.Logs;
import app.reflect.TypeToken;
import app.reports.ReportDirectories;
import app.reports.ReportPersistence;
import app.serialization.AreaLatLngTypeToken;
import app.serialization.AreaListTypeToken;
import app.signals.ClickSignalsProvider;
import app.storage.DatabaseWrapper;
import app.storage.SqlQuery;
import app.support.Parcels;
import app.tasks.Task;
import app.tasks.TaskSource;
import app.ui.ViewBindings;

/**
 * Runs one of several background jobs chosen by kind. argument and target are cast per kind, so
 * pairing a kind with the wrong object types fails with ClassCastException.
 */
public final class BackgroundTask implements Callable {
    public final int kind;
    public final Object argument;
    public final Object target;

    /**
     * Argument order here is kind, target, argument.
     */
    public BackgroundTask(int key, Object obj, Object obj2) {
        this.kind = key;
        this.target = obj;
        this.argument = obj2;
    }

    /**
     * Argument order here is argument, target, kind. The boolean is ignored.
     */
    public BackgroundTask(Object obj, Object obj2, int key, boolean z) {
        this.kind = key;
        this.argument = obj;
        this.target = obj2;
    }

    @Override
    public final Object call() {
        int key = this.kind;
        Object signalsOperation = this.argument;
        Object appInstanceResult = this.target;
        String appId;
        boolean booleanValue;
        LogSettings l;
        switch (key) {
            // Kinds 0 and 1 check the service is ready before reading from it.
            case 0:
                Owner owner = (Owner) appInstanceResult;
                owner.service.checkReady();
                AnalyticsCore service = owner.service;
                appId = ((Request) signalsOperation).appId;
                return new HistoryViewHolder(service.getAppState(appId));
            case 1:
                Owner owner2 = (Owner) appInstanceResult;
                owner2.service.checkReady();
                AnalyticsCore service2 = owner2.service;
                Store store = service2.store;
                AnalyticsCore.checkStore(store);
                return store.getAppInstanceId((String) signalsOperation);
            // Needs a non-empty appId. An id is returned only when both the stored consent and the
            // request's default consent grant analytics storage. Otherwise a warning is logged and
            // null is returned.
            case 2:
                Request appInstanceResult2 = (Request) signalsOperation;
                String appId2 = appInstanceResult2.appId;
                Validation.requireNonEmpty(appId2);
                AnalyticsCore analyticsCore = (AnalyticsCore) appInstanceResult;
                ConsentSettings consent = analyticsCore.getConsent(appId2);
                ConsentType consentType = ConsentType.ANALYTICS_STORAGE;
                if (consent.isGranted(consentType)) {
                    ConsentSettings of = ConsentSettings.of(100, appInstanceResult2.defaultConsent);
                    if (of.isGranted(consentType)) {
                        return analyticsCore.getAppInstance(appInstanceResult2).getId();
                    }
                }
                analyticsCore.getLogger().analyticsLogger.warn("Analytics storage consent denied. Returning null app instance id");
                return null;
            case 3:
                Boolean bool = (Boolean) signalsOperation;
                booleanValue = bool.booleanValue();
                K1_2 k1_ = (K1_2) appInstanceResult;
                Task resultTask;
                // false deletes every cached crash report: files matching the report filter, plus
                // all files in the three report directories. It then completes the deletion signal
                // and returns an already finished task with a null result.
                if (!booleanValue) {
                    // Level 2 is verbose; level 3 below is debug.
                    if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                        Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null);
                    }
                    CrashController controller = (CrashController) k1_.Y;
                    ReportFileFilter reportFilter = CrashController.reportFilter;
                    for (File delete : (List<File>) ReportDirectories.toList(((File) controller.fileStore.directory).listFiles(reportFilter))) {
                        delete.delete();
                    }
                    CrashController controller2 = (CrashController) k1_.Y;
                    ReportDirectories directories = ((ReportPersistence) controller2.reportManager.persistence).directories;
                    ReportPersistence.deleteAll(ReportDirectories.toList(((File) directories.firstDir).listFiles()));
                    ReportPersistence.deleteAll(ReportDirectories.toList(((File) directories.secondDir).listFiles()));
                    ReportPersistence.deleteAll(ReportDirectories.toList(((File) directories.thirdDir).listFiles()));
                    controller2.deletionSignal.complete(null);
                    resultTask = Parcels.forResult(null);
                } else {
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null);
                    }
                    // The data token is completed before sending is chained on the crash executor.
                    booleanValue = bool.booleanValue();
                    DataToken dataToken = ((CrashController) k1_.Y).token;
                    if (booleanValue) {
                        ((TaskSource) dataToken.completion).complete(null);
                    } else {
                        dataToken.getClass();
                        throw new IllegalStateException("An invalid data collection token was used.");
                    }
                    ExecutorService executorService = (ExecutorService) ((CrashController) k1_.Y).executor.executorService;
                    // The callback runs on the same executor the chain uses.
                    Callback callback = new Callback(this, executorService, 23, false);
                    resultTask = ((Task) k1_.X).chain(executorService, callback);
                }
                return resultTask;
            case 4:
                // Always writes FALSE for the flag named by the string.
                CrashController.setFlag((CrashController) appInstanceResult, (String) signalsOperation, Boolean.FALSE);
                return null;
            case 5:
                return ReportSender.send((ReportSender) appInstanceResult, (LayoutBinding) signalsOperation);
            case 6:
                int i;
                SharedPreferences sharedPreferences;
                // A non-null argument context's cache is read but never written. With null, the
                // target context's cache is used and is filled from WebSettings when empty.
                Context context = (Context) signalsOperation;
                Context appContext = (Context) appInstanceResult;
                if (context != null) {
                    Logs.info("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", 0);
                    i = 0;
                } else {
                    Logs.info("Attempting to read user agent from local cache.");
                    sharedPreferences = appContext.getSharedPreferences("admob_user_agent", 0);
                    i = 1;
                }
                // A missing entry yields "", so missing and empty both fall through to
                // WebSettings.
                String userAgent = sharedPreferences.getString("user_agent", "");
                if (TextUtils.isEmpty(userAgent)) {
                    Logs.info("Reading user agent from WebSettings");
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                    // only the locally cached value gets persisted
                    if (i != 0) {
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        Logs.info("Persisting user agent.");
                    }
                }
                return userAgent;
            case 7:
                l = AdsLogger.settings;
                // WebView storage goes under the app's database path, with DOM storage on and
                // content access off.
                String absolutePath = ((Context) appInstanceResult).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath();
                WebSettings webSettings = (WebSettings) signalsOperation;
                webSettings.setDatabasePath(absolutePath);
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                // Pinch zoom stays available while the on-screen zoom buttons are hidden.
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text zoom is pinned to 100 only when the config flag is set. Otherwise the
                // system value stands.
                if (((Boolean) GlobalHolder.INSTANCE.config.get(b7_2.C0)).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                return Boolean.TRUE;
            case 8:
                return ((ClickSignalsProvider) signalsOperation).getClickSignals((String) appInstanceResult);
            case 9:
                AreaRepository areaRepository = (AreaRepository) appInstanceResult;
                DatabaseWrapper databaseWrapper = areaRepository.database;
                // The statement is released even if bind or insert throws. The transaction is
                // marked successful only after insert returns, so endTransaction rolls it back on
                // any exception. The insert result is returned boxed.
                databaseWrapper.beginTransaction();
                try {
                    AreaInsertAdapter areaInsertAdapter = areaRepository.insertAdapter;
                    AreaModel areaModel = (AreaModel) signalsOperation;
                    SqliteStatementWrapper statement = areaInsertAdapter.acquire();
                    long insert;
                    try {
                        areaInsertAdapter.bind(statement, areaModel);
                        insert = statement.insert();
                    } finally {
                        areaInsertAdapter.release(statement);
                    }
                    Long valueOf = Long.valueOf(insert);
                    databaseWrapper.setTransactionSuccessful();
                    return valueOf;
                } finally {
                    databaseWrapper.endTransaction();
                }
            case 10:
                // Column indexes are looked up once before the loop. The list is presized to the
                // row count, and the cursor is closed even when reading fails.
                Cursor query = ((AreaRepository) appInstanceResult).database.rawQuery((SqlQuery) signalsOperation, null);
                try {
                    int columnIndex = ViewBindings.getColumnIndex(query, "id");
                    int columnIndex2 = ViewBindings.getColumnIndex(query, "title");
                    int columnIndex3 = ViewBindings.getColumnIndex(query, "totalArea");
                    int columnIndex4 = ViewBindings.getColumnIndex(query, "anyDes");
                    int columnIndex5 = ViewBindings.getColumnIndex(query, "isBookmark");
                    int columnIndex6 = ViewBindings.getColumnIndex(query, "dateTime");
                    int columnIndex7 = ViewBindings.getColumnIndex(query, "timeStamp");
                    int columnIndex8 = ViewBindings.getColumnIndex(query, "latLng");
                    int columnIndex9 = ViewBindings.getColumnIndex(query, "areaLatLngList");
                    List<AreaModel> arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        long j = query.getLong(columnIndex);
                        String string = query.getString(columnIndex2);
                        String string2 = query.getString(columnIndex3);
                        String string3 = query.getString(columnIndex4);
                        // isBookmark is stored as an integer; any non-zero value reads as true.
                        boolean z = query.getInt(columnIndex5) != 0;
                        String string4 = query.getString(columnIndex6);
                        long j2 = query.getLong(columnIndex7);
                        String string5 = query.getString(columnIndex8);
                        TypeToken areaLatLngTypeToken = new AreaLatLngTypeToken();
                        // Both JSON columns must parse to non-null values. One bad row aborts the
                        // whole read with IllegalStateException and returns no partial list.
                        LatLng latLng = (LatLng) new Gson().fromJson(string5, areaLatLngTypeToken.type);
                        if (latLng == null) {
                            throw new IllegalStateException("Expected NON-NULL 'com.google.android.gms.maps.model.LatLng', but it was NULL.");
                        }
                        string5 = query.getString(columnIndex9);
                        areaLatLngTypeToken = new AreaListTypeToken();
                        ArrayList arrayList2 = (ArrayList) new Gson().fromJson(string5, areaLatLngTypeToken.type);
                        if (arrayList2 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.util.ArrayList<com.google.android.gms.maps.model.LatLng>', but it was NULL.");
                        }
                        arrayList.add(new AreaModel(j, string, string2, string3, z, string4, j2, latLng, arrayList2));
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            case 11:
                DispatcherHolder dispatcherHolder = (DispatcherHolder) appInstanceResult;
                DatabaseWrapper databaseWrapper2 = dispatcherHolder.database;
                // Same transaction and statement handling as kind 9.
                databaseWrapper2.beginTransaction();
                try {
                    TranslatorBinding translatorBinding = dispatcherHolder.insertAdapter;
                    TranslatorModel translatorModel = (TranslatorModel) signalsOperation;
                    SqliteStatementWrapper statement2 = translatorBinding.acquire();
                    long insert2;
                    try {
                        translatorBinding.bind(statement2, translatorModel);
                        insert2 = statement2.insert();
                    } finally {
                        translatorBinding.release(statement2);
                    }
                    Long valueOf2 = Long.valueOf(insert2);
                    databaseWrapper2.setTransactionSuccessful();
                    return valueOf2;
                } finally {
                    databaseWrapper2.endTransaction();
                }
            // Kind 12 and every other unlisted kind read translator rows here.
            default:
                Cursor query2 = ((DispatcherHolder) appInstanceResult).database.rawQuery((SqlQuery) signalsOperation, null);
                try {
                    int columnIndex10 = ViewBindings.getColumnIndex(query2, "name");
                    int columnIndex11 = ViewBindings.getColumnIndex(query2, "flag");
                    int columnIndex12 = ViewBindings.getColumnIndex(query2, "speakCode");
                    int columnIndex13 = ViewBindings.getColumnIndex(query2, "speechCode");
                    int columnIndex14 = ViewBindings.getColumnIndex(query2, "langCode");
                    int columnIndex15 = ViewBindings.getColumnIndex(query2, "fromText");
                    int columnIndex16 = ViewBindings.getColumnIndex(query2, "toText");
                    int columnIndex17 = ViewBindings.getColumnIndex(query2, "fromCode");
                    int columnIndex18 = ViewBindings.getColumnIndex(query2, "toCode");
                    int columnIndex19 = ViewBindings.getColumnIndex(query2, "timeStamp");
                    int columnIndex20 = ViewBindings.getColumnIndex(query2, "id");
                    List<TranslatorModel> arrayList3 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string6 = query2.getString(columnIndex10);
                        String string7 = query2.getString(columnIndex11);
                        String string8 = query2.getString(columnIndex12);
                        String string9 = query2.getString(columnIndex13);
                        String string10 = query2.getString(columnIndex14);
                        String string11 = query2.getString(columnIndex15);
                        String string12 = query2.getString(columnIndex16);
                        String string13 = query2.getString(columnIndex17);
                        String string14 = query2.getString(columnIndex18);
                        long j3 = query2.getLong(columnIndex19);
                        long j4 = query2.getLong(columnIndex20);
                        // These are aliases only. Constructor arguments follow column order, with
                        // timeStamp and then id last.
                        String str = string13;
                        String str2 = string12;
                        String str3 = string11;
                        String str4 = string10;
                        String str5 = string9;
                        String str6 = string8;
                        String str7 = string7;
                        String str8 = string6;
                        arrayList3.add(new TranslatorModel(str8, str7, str6, str5, str4, str3, str2, str, string14, j3, j4));
                    }
                    return arrayList3;
                } finally {
                    query2.close();
                }
        }
    }

    /**
     * Kinds 10 and 12 release their SqlQuery argument when this task is finalized. Other kinds
     * only run the default finalization.
     */
    @Override
    public void finalize() throws Throwable {
        int key = this.kind;
        Object obj = this.argument;
        switch (key) {
            case 10:
                ((SqlQuery) obj).release();
                return;
            case 12:
                ((SqlQuery) obj).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}

/*
 * Runs one of nine kinds of background work, chosen by kind, when call() is invoked. The kinds
 * cover app instance and app-state lookups on an analytics service, deleting or sending cached
 * crash reports, writing a crash flag, sending a report, reading and caching the Mobile Ads user
 * agent, configuring a WebView's settings and fetching click signals. The constructor stores its
 * second argument as target and its third as argument. Each case casts them to the types it needs,
 * so a mismatched pair throws ClassCastException. Any kind outside 0-8 returns null.
 */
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
import app.binding.TranslationInsertAdapter;
import app.callback.Callback;
import app.checks.Validation;
import app.common.DataToken;
import app.crash.CrashController;
import app.crash.ReportFileFilter;
import app.crash.ReportSender;
import app.dao.AreaInsertAdapter;
import app.dao.AreaRepository;
import app.dao.TranslationDao;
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
 * Library-internal kinds 0-8 of BackgroundTask (Firebase Analytics / measurement, Crashlytics,
 * Mobile Ads user agent, WebView settings and click signals), moved here unchanged: nothing in the
 * app constructs these kinds. The file stays out of the build (pom excludes); the real libraries
 * do this work.
 */
final class BackgroundTaskLibraryCases implements Callable {
    /**
     * Selects the branch of call(), and only 0 to 8 do any work.
     */
    public final int kind;
    /**
     * Per-call input, read in call() as signalsOperation. Depending on kind it is a request,
     * string, flag, context, WebSettings or signals provider.
     */
    public final Object argument;
    /**
     * The object each kind works on, such as a service, controller, context or sender, read in
     * call() as appInstanceResult.
     */
    public final Object target;

    /**
     * Argument order is kind, target, argument, so swapping the last two makes every cast in
     * call() fail.
     */
    BackgroundTaskLibraryCases(int key, Object obj, Object obj2) {
        this.kind = key;
        this.target = obj;
        this.argument = obj2;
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
                // The state for the request's appId is wrapped in a new HistoryViewHolder on each
                // call.
                return new HistoryViewHolder(service.getAppState(appId));
            case 1:
                Owner owner2 = (Owner) appInstanceResult;
                owner2.service.checkReady();
                AnalyticsCore service2 = owner2.service;
                Store store = service2.store;
                AnalyticsCore.checkStore(store);
                // Unlike kind 0, the argument here is the app id string itself rather than a
                // Request.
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
                    // The request's own default consent acts as a second gate, so a grant in the
                    // stored consent alone is not enough.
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
                // Holds whichever task the branch below produces, and both paths end at the single
                // return.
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
                    // The filter picks only report files in the file store directory. Each delete
                    // result is ignored, so a file that cannot be removed simply stays.
                    for (File delete : (List<File>) ReportDirectories.toList(((File) controller.fileStore.directory).listFiles(reportFilter))) {
                        delete.delete();
                    }
                    CrashController controller2 = (CrashController) k1_.Y;
                    ReportDirectories directories = ((ReportPersistence) controller2.reportManager.persistence).directories;
                    // The three directories are emptied in order, and the deletion signal
                    // completes only after all three, so anything waiting on it runs after they
                    // are cleared.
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
                    // Unlike the delete branch, the returned task is the chained one rather than
                    // an already finished task.
                    resultTask = ((Task) k1_.X).chain(executorService, callback);
                }
                return resultTask;
            case 4:
                // Always writes FALSE for the flag named by the string.
                CrashController.setFlag((CrashController) appInstanceResult, (String) signalsOperation, Boolean.FALSE);
                // The null return carries no result; the flag write is the only work.
                return null;
            case 5:
                // Whatever ReportSender.send returns for the binding is passed back unchanged as
                // the call result.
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
                    // i marks which cache was opened, and 1 means the target's own cache, the only
                    // one that may be written below.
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
                    // The default user agent always comes from the target context, even when the
                    // argument context's cache was the one read.
                    userAgent = WebSettings.getDefaultUserAgent(appContext);
                    // only the locally cached value gets persisted
                    if (i != 0) {
                        sharedPreferences.edit().putString("user_agent", userAgent).apply();
                        Logs.info("Persisting user agent.");
                    }
                }
                // For example, an empty argument-context cache yields the WebSettings value
                // without storing it, so the next such call reads WebSettings again.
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
                // TRUE is returned whatever the flag, so callers cannot tell whether text zoom was
                // pinned.
                return Boolean.TRUE;
            case 8:
                // Here the roles flip: argument is the provider, and target is the string passed
                // to getClickSignals.
                return ((ClickSignalsProvider) signalsOperation).getClickSignals((String) appInstanceResult);
            default:
                // Unknown kinds do no work, and their null looks the same as kind 4's result or a
                // denied kind 2.
                return null;
        }
    }
}

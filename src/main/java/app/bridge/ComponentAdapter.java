/*
 * A single class that plays many unrelated roles: the int kind set at construction and the untyped
 * delegate decide which behaviour applies, and each method casts delegate to the type it needs, so
 * calling a method whose cast does not match the delegate throws ClassCastException. The roles
 * cover config option lookup, a network-file cache under the context cache directory named by
 * cacheFileName, fetching settings over HTTP and caching them, turning analytics events into
 * breadcrumbs, RecyclerView position bookkeeping, a bounded object pool, and handling task
 * results. Constructors fix kind and delegate, and setEventReceiver is the only method here that
 * later replaces delegate.
 */
package app.bridge;

import util.ComponentHelpers;
import util.ContextProvider;

import app.tasks.CaptureSessionConfig;
import config.ConfigAccessor;
import config.ConfigDefaults;
import config.ConfigFactory;
import config.ConfigHost;
import config.ConfigKey;
import config.ConfigSource;
import config.ConfigValue;
import config.LockHolder;
import config.Notifier;
import config.WritableConfig;

import options.OptionVisitor;

import futures.AsyncTransform;
import futures.FutureUtils;
import futures.ResultCallback;

import async.PendingResult;

import mapping.Mapper;

import binding.LayoutBinding;

import http.HttpRequest;

import jobs.EventTask;
import app.wrapper.TaggedWrapper;

import fetch.SettingsFetcher;
import fetch.SettingsStep;

import settings.SettingsRequest;
import settings.SettingsResult;

import scheduling.BoundTask;
import scheduling.Checks;
import scheduling.InstanceSource;
import scheduling.Scheduler;
import scheduling.Schedulers;

import source.Backend;

import channels.ChannelHost;

import measurement.EventLogger;
import measurement.MeasurementHub;
import measurement.MeasurementLog;
import measurement.MeasurementService;

import crash.AnalyticsReceiver;
import crash.AppSession;
import crash.BreadcrumbEvent;
import crash.BreadcrumbLog;
import crash.CommonUtils;

import tasks.PendingSignal;
import tasks.SuccessChain;
import tasks.SuccessListener;
import tasks.Task;
import tasks.TaskChain;
import tasks.TaskImpl;
import tasks.TaskObserver;

import wrappers.PackageManagerHelper;
import wrappers.PackageManagers;
import wrappers.Tasks;

import recycler.AdapterWrapper;
import recycler.ItemHolder;
import recycler.ItemLayoutParams;
import recycler.RecyclerCache;
import recycler.RecyclerPool;
import recycler.UpdateOp;

import provider.InstanceProvider;

import breadcrumbs.EventReceiverHost;

import analytics.AnalyticsEventListener;

import session.SessionFactory;

import builders.SessionBuilder;

import parts.SessionParts;

import data.DataSource;

import values.ValueHolder;

import actions.DeferredAction;

import location.LocationListener;

import pool.PooledItem;

import text.EditTextHelper;

import compat.PlatformHelper;

import legacy.FallbackHelper;

import target.Keys;

import usecase.AnalyticsTarget;
import usecase.ConfigFactoryImpl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.internal.measurement.K1_2;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONException;
import org.json.JSONObject;

// Adaptador de uso múltiplo: o campo kind escolhe qual comportamento se aplica ao delegate.
public class ComponentAdapter implements ConfigSource, AsyncTransform, SettingsStep, ConfigAccessor, TaskChain, ResultCallback, InstanceSource, InstanceProvider, Notifier, EventReceiverHost, AnalyticsEventListener, SuccessListener, ObjectConstructor, SessionFactory, SuccessChain {
    /**
     * Fixed at construction. Only the switch statements in configure, supports, getConfig,
     * createInstance, onSuccess and onEvent branch on it; for example, kind 1 routes config calls
     * to the delegate as a ConfigHost.
     */
    public final int kind;
    /**
     * Untyped collaborator whose runtime type must match what the called method casts it to; it is
     * public and non-final, and setEventReceiver overwrites it.
     */
    public Object delegate;

    public ComponentAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    // Nome de ficheiro seguro para a cache; nomes longos passam a hash MD5.
    public static String cacheFileName(String str, CacheExtension cacheExtension, boolean temp) {
        String suffix = cacheExtension.extension;
        // With temp set, the suffix becomes for example .temp.json, so a temporary file never
        // shares a name with the finished file for the same key.
        if (temp) {
            suffix = ".temp".concat(suffix);
        }
        String name = str.replaceAll("\\W+", "");
        // Keeps the 13-character prefix plus name plus suffix at 255 characters at most; with
        // .json (5 characters) names up to 237 characters are kept, and with .temp.json (10
        // characters) up to 232.
        int maxLength = 242 - suffix.length();
        if (name.length() > maxLength) {
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                // Without MD5 the name is cut to the same limit instead of hashed, so the total
                // length rule still holds.
                name = name.substring(0, maxLength);
                return ComponentHelpers.join("lottie_cache_", name, suffix);
            }
            // Hashes the stripped name using the default charset; each of the 16 digest bytes
            // becomes two lowercase hex digits, giving a 32-character name whatever the key's
            // length.
            byte[] bytes = digest.digest(name.getBytes());
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                sb.append(String.format("%02x", Byte.valueOf(bytes[i])));
            }
            name = sb.toString();
        }
        return ComponentHelpers.join("lottie_cache_", name, suffix);
    }

    /**
     * Produces {"name":..., "parameters":{...}} with one parameter entry per bundle key; a
     * JSONException from put, such as for a non-finite number, propagates to the caller.
     */
    public static String serializeEvent(String str, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    @Override
    public WritableConfig getMutableConfig() {
        // The delegate must be a CaptureSessionConfig, as the CaptureSessionConfig constructor
        // (kind 12) sets it.
        return (CaptureSessionConfig) this.delegate;
    }

    @Override
    public void configure(OptionVisitor visitor) {
        // Kind 1 forwards to the ConfigHost delegate; every other kind goes through the shared
        // default helper, which is given this adapter.
        switch (this.kind) {
            case 1:
                getConfig().configure(visitor);
                return;
            default:
                ComponentHelpers.configureDefault(this, visitor);
                return;
        }
    }

    @Override
    public Object resolve(ConfigKey configKey, ConfigValue configValue) {
        int kind = this.kind;
        return ComponentHelpers.resolveDefault(this, configKey, configValue);
    }

    @Override
    public Object retrieveOption(ConfigKey configKey) {
        int kind = this.kind;
        return ComponentHelpers.retrieveOptionDefault(this, configKey);
    }

    @Override
    public ConfigFactory createWrapper() {
        // Builds a new factory around a config derived from the delegate on every call.
        return new ConfigFactoryImpl(ConfigDefaults.createConfig((CaptureSessionConfig) this.delegate));
    }

    @Override
    public Object construct() {
        // Acts as a Gson object constructor: the delegate holds the declared field type, for
        // example EnumSet<Color>, and the element class is read from it.
        Type type = (Type) this.delegate;
        // A raw EnumSet carries no element type to read, so it is rejected.
        if (!(type instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        Type type2 = ((ParameterizedType) type).getActualTypeArguments()[0];
        // The type argument must be a concrete class; a wildcard or type variable such as
        // EnumSet<T> is rejected here.
        if (!(type2 instanceof Class)) {
            throw new JsonIOException("Invalid EnumSet type: " + type.toString());
        }
        // Returns an empty set for the element class; EnumSet.noneOf itself throws
        // ClassCastException if that class is not an enum.
        return EnumSet.noneOf((Class) type2);
    }

    @Override
    public TaskImpl fetchSettings(Object obj) {
        // The LayoutBinding delegate bundles the request data, fetcher, parser, cache-file
        // wrapper, context and two AtomicReferences; the fetcher's text field is used as the
        // request URL.
        LayoutBinding layoutBinding = (LayoutBinding) this.delegate;
        SettingsRequest settingsRequest = (SettingsRequest) layoutBinding.requestData;
        SettingsFetcher settingsFetcher = (SettingsFetcher) layoutBinding.fetcher;
        String str = settingsFetcher.text;
        FileWriter fileWriter = null;
        JSONObject settingsJson;
        // Any IOException from building or executing the request is logged and treated as having
        // no settings.
        try {
            HashMap queryParams = SettingsFetcher.buildQueryParams(settingsRequest);
            HttpRequest httpRequest = new HttpRequest(str, queryParams);
            HashMap headers = (HashMap) httpRequest.headers;
            headers.put("User-Agent", "Crashlytics Android SDK/19.0.3");
            headers.put("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_DEVELOPER_TOKEN");
            SettingsFetcher.addHeaders(httpRequest, settingsRequest);
            String requestMessage = "Requesting settings from " + str;
            // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE, so the URL and query params are logged
            // only when those levels are enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", requestMessage, null);
            }
            String paramsMessage = "Settings query params were: " + queryParams;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", paramsMessage, null);
            }
            settingsJson = settingsFetcher.request(httpRequest.execute());
        } catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Settings request failed.", e);
            settingsJson = null;
        }
        // On failure nothing is cached, stored or published. In both cases the returned task is
        // already complete with a null result.
        if (settingsJson != null) {
            SettingsResult parseSettings = ((IconTextViewHolder) layoutBinding.parser).parseSettings(settingsJson);
            long expiresAt = parseSettings.expiresAt;
            TaggedWrapper taggedWrapper = (TaggedWrapper) layoutBinding.cacheWrapper;
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null);
            }
            try {
                // The parsed expiry is added to the JSON first, so the cached file holds
                // expires_at next to the server's fields.
                settingsJson.put("expires_at", expiresAt);
                fileWriter = new FileWriter((File) taggedWrapper.target);
                fileWriter.write(settingsJson.toString());
                fileWriter.flush();
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e);
            } finally {
                // Runs even when put or write throws, so a writer that was opened is closed.
                CommonUtils.closeOrLog(fileWriter, "Failed to close settings writer.");
            }
            LayoutBinding.log("Loaded settings: ", settingsJson);
            // The request's instance id is saved to private (mode 0) shared preferences only after
            // a response was received.
            String instanceId = settingsRequest.instanceId;
            SharedPreferences.Editor edit = ((Context) layoutBinding.context)
                    .getSharedPreferences("com.google.firebase.crashlytics", 0).edit();
            edit.putString("existing_instance_identifier", instanceId);
            // apply writes in the background. The parsed result then goes into the settings
            // reference and to the listener currently held in the listener reference, which must
            // not be null.
            edit.apply();
            ((AtomicReference) layoutBinding.settingsRef).set(parseSettings);
            ((TaskObserver) ((AtomicReference) layoutBinding.listenerRef).get()).complete(parseSettings);
        }
        return Tasks.forResult(null);
    }

    @Override
    public void onAnalyticsEvent(String str, Bundle bundle) {
        // A null receiver means none has been registered through setEventReceiver yet, and the
        // event is dropped.
        AnalyticsReceiver analyticsReceiver = (AnalyticsReceiver) this.delegate;
        if (analyticsReceiver != null) {
            try {
                // The breadcrumb text is $A$: followed by the event JSON, stamped with the
                // milliseconds elapsed since the session's start time, and submitted to the
                // breadcrumb log's sink.
                String str2 = "$A$:" + serializeEvent(str, bundle);
                AppSession appSession = analyticsReceiver.session;
                long elapsed = System.currentTimeMillis() - appSession.startTime;
                BreadcrumbLog breadcrumbLog = appSession.breadcrumbLog;
                BreadcrumbEvent breadcrumbEvent = new BreadcrumbEvent(breadcrumbLog, elapsed, str2);
                breadcrumbLog.sink.submit(breadcrumbEvent);
            } catch (JSONException e) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public Object resolveWith(ConfigKey configKey, Object obj) {
        int kind = this.kind;
        return ComponentHelpers.resolveWithDefault(this, configKey, obj);
    }

    @Override
    public void setEventReceiver(AnalyticsReceiver analyticsReceiver) {
        // Replaces whatever delegate was set at construction; later onAnalyticsEvent calls cast it
        // back to AnalyticsReceiver.
        this.delegate = analyticsReceiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    @Override
    public boolean supports(ConfigKey configKey) {
        // Uses the same kind 1 split as configure.
        switch (this.kind) {
            case 1:
                return getConfig().supports(configKey);
            default:
                return ComponentHelpers.supportsDefault(this, configKey);
        }
    }

    // cmd: 1 = inserção, 2 = remoção, 4 = atualização, 8 = movimento.
    public void dispatchUpdate(UpdateOp updateOp) {
        // Any cmd outside the four listed values makes no call; each branch passes the op's start
        // and count unchanged to l0.
        int cmd = updateOp.cmd;
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        if (cmd == 1) {
            recyclerView.l0.onItemsAdded(updateOp.positionStart, updateOp.itemCount);
        } else if (cmd == 2) {
            recyclerView.l0.onItemsRemoved(updateOp.positionStart, updateOp.itemCount);
        } else if (cmd == 4) {
            recyclerView.l0.onItemsUpdated(updateOp.positionStart, updateOp.itemCount);
        } else if (cmd == 8) {
            recyclerView.l0.onItemsMoved(updateOp.positionStart, updateOp.itemCount);
        }
    }

    /**
     * Scans every child, hidden ones included. A visible match ends the scan at once; a hidden
     * match is remembered while the scan keeps looking for a visible one.
     */
    public ItemHolder findViewHolderForPosition(int position) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.d0.getUnfilteredChildCount();
        ItemHolder itemHolder = null;
        for (int i = 0; i < childCount; i++) {
            ItemHolder candidate = RecyclerView.J(recyclerView.d0.getUnfilteredChildAt(i));
            // Invalid holders are skipped even when their position matches.
            if (candidate != null && !candidate.isInvalid() && candidate.position == position) {
                if (!((ArrayList) recyclerView.d0.hiddenViews).contains(candidate.itemView)) {
                    itemHolder = candidate;
                    break;
                }
                itemHolder = candidate;
            }
        }
        if (itemHolder == null) {
            return null;
        }
        // A match found only among hidden views ends here as null, so callers never receive a
        // holder whose view is in hiddenViews.
        if (((ArrayList) recyclerView.d0.hiddenViews).contains(itemHolder.itemView)) {
            return null;
        }
        return itemHolder;
    }

    /**
     * Tries the JSON, then ZIP, then GZIP name for the key and returns the first that exists, so a
     * JSON copy wins over an archive for the same key; temp files are never matched. Each probe
     * calls getCacheDir, which may create the directory.
     */
    public File findCachedFile(String str) {
        File file = new File(getCacheDir(), cacheFileName(str, CacheExtension.JSON, false));
        if (file.exists()) {
            return file;
        }
        File file2 = new File(getCacheDir(), cacheFileName(str, CacheExtension.ZIP, false));
        if (file2.exists()) {
            return file2;
        }
        File file3 = new File(getCacheDir(), cacheFileName(str, CacheExtension.GZIP, false));
        if (file3.exists()) {
            return file3;
        }
        return null;
    }

    /**
     * Covers the half-open range [positionStart, positionStart + itemCount); for example, start 3
     * and count 2 touch positions 3 and 4 only.
     */
    public void viewRangeUpdate(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.d0.getUnfilteredChildCount();
        int positionEnd = itemCount + positionStart;
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.d0.getUnfilteredChildAt(i);
            ItemHolder itemHolder = RecyclerView.J(child);
            // Attached holders flagged shouldIgnore are left alone; the cached-view pass below has
            // no such check.
            if (itemHolder != null && !itemHolder.shouldIgnore()) {
                int position = itemHolder.position;
                if (position >= positionStart && position < positionEnd) {
                    // Both flags are added and the child's layout params are marked insetsDirty.
                    itemHolder.addFlags(2);
                    itemHolder.addFlags(1024);
                    ((ItemLayoutParams) child.getLayoutParams()).insetsDirty = true;
                }
            }
        }
        RecyclerCache recyclerCache = recyclerView.a0;
        ArrayList cachedViews = recyclerCache.cachedViews;
        // Walks from the end, so removing entry i, as recycling may, leaves the indexes still to
        // be visited unchanged.
        for (int i = cachedViews.size() - 1; i >= 0; i--) {
            ItemHolder itemHolder = (ItemHolder) cachedViews.get(i);
            if (itemHolder != null) {
                int position = itemHolder.position;
                if (position >= positionStart && position < positionEnd) {
                    itemHolder.addFlags(2);
                    recyclerCache.recycleCachedViewAt(i);
                }
            }
        }
        recyclerView.f1 = true;
    }

    public void resetChannel() {
        ((ChannelHost) this.delegate).channel.reset();
    }

    @Override
    public Object createInstance() {
        // Kind 3 returns the stored value itself on every call; every other kind builds a new
        // BoundTask over the delegate as a Backend with the default scheduler.
        switch (this.kind) {
            case 3:
                return ((ValueHolder) this.delegate).value;
            default:
                {
                    Scheduler scheduler = Schedulers.DEFAULT;
                    Checks.checkNotNull(scheduler);
                    return new BoundTask((Backend) this.delegate, scheduler);
                }
        }
    }

    public PooledItem obtainItem() {
        PooledItem pooledItem;
        // Locks on the deque itself, the same monitor recycle uses, so poll and offer never
        // interleave.
        synchronized ((ArrayDeque) this.delegate) {
            pooledItem = (PooledItem) ((ArrayDeque) this.delegate).poll();
        }
        // An empty pool yields a fresh item, so the result is never null.
        return pooledItem == null ? new PooledItem() : pooledItem;
    }

    @Override
    public PendingResult apply(Object obj) {
        // Maps on the calling thread and wraps the value in an already completed result; an
        // exception from map propagates directly instead of failing the result.
        return FutureUtils.immediate(((Mapper) this.delegate).map(obj));
    }

    @Override
    public Set getPriorities(ConfigKey configKey) {
        int kind = this.kind;
        return ComponentHelpers.getPrioritiesDefault(this, configKey);
    }

    // O conjunto guarda no máximo 10 itens para reutilização.
    public void recycle(PooledItem pooledItem) {
        synchronized ((ArrayDeque) this.delegate) {
            // The size check and the offer run under one lock; an item arriving when the pool is
            // full is simply not kept.
            if (((ArrayDeque) this.delegate).size() < 10) {
                ((ArrayDeque) this.delegate).offer(pooledItem);
            }
        }
    }

    /**
     * Shifts every holder at or after positionStart by itemCount; inserting 2 items at 5 moves a
     * holder at 5 to 7 and leaves one at 4.
     */
    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.d0.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            ItemHolder itemHolder = RecyclerView.J(recyclerView.d0.getUnfilteredChildAt(i));
            // Only attached holders set structureChanged, and only those skip holders flagged
            // shouldIgnore.
            if (itemHolder != null && !itemHolder.shouldIgnore() && itemHolder.position >= positionStart) {
                itemHolder.offsetPosition(itemCount, false);
                recyclerView.b1_3.structureChanged = true;
            }
        }
        ArrayList cachedViews = recyclerView.a0.cachedViews;
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            ItemHolder itemHolder = (ItemHolder) cachedViews.get(i);
            if (itemHolder != null && itemHolder.position >= positionStart) {
                // Cached holders are shifted with true as the second argument, attached ones with
                // false.
                itemHolder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.e1 = true;
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 2 runs the deferred action; every other kind signals the pending delegate. The
        // success value itself is not used.
        switch (this.kind) {
            case 2:
                ((DeferredAction) this.delegate).run();
                return;
            default:
                ((PendingSignal) this.delegate).signal();
                return;
        }
    }

    public void offsetPositionsForMove(int from, int to) {
        RecyclerView recyclerView = (RecyclerView) this.delegate;
        int childCount = recyclerView.d0.getUnfilteredChildCount();
        int cacheOffset = -1;
        int start;
        int end;
        int offset;
        // For from 2 and to 5 the range is 2..5 with offset -1; for from 5 and to 2 it is also
        // 2..5 but with offset +1.
        if (from < to) {
            start = from;
            end = to;
            offset = -1;
        } else {
            end = from;
            start = to;
            offset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            ItemHolder itemHolder = RecyclerView.J(recyclerView.d0.getUnfilteredChildAt(i));
            if (itemHolder != null) {
                int position = itemHolder.position;
                if (position >= start && position <= end) {
                    // The moved holder jumps by to - from (2 to 5 is +3). The others in the range
                    // step one place toward the slot it left, so 3..5 become 2..4.
                    if (position == from) {
                        itemHolder.offsetPosition(to - from, false);
                    } else {
                        itemHolder.offsetPosition(offset, false);
                    }
                    recyclerView.b1_3.structureChanged = true;
                }
            }
        }
        RecyclerCache recyclerCache = recyclerView.a0;
        int cacheStart;
        int cacheEnd;
        // The cache pass recomputes the same range; cacheOffset keeps its -1 start for a forward
        // move and becomes +1 for a backward one.
        if (from < to) {
            cacheStart = from;
            cacheEnd = to;
        } else {
            cacheEnd = from;
            cacheStart = to;
            cacheOffset = 1;
        }
        ArrayList cachedViews = recyclerCache.cachedViews;
        int size = cachedViews.size();
        for (int i = 0; i < size; i++) {
            ItemHolder itemHolder = (ItemHolder) cachedViews.get(i);
            if (itemHolder != null) {
                int position = itemHolder.position;
                if (position >= cacheStart && position <= cacheEnd) {
                    if (position == from) {
                        itemHolder.offsetPosition(to - from, false);
                    } else {
                        itemHolder.offsetPosition(cacheOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.e1 = true;
    }

    /**
     * Forwards the inserted range unchanged to the wrapped adapter; onRemoved does the same for
     * removals.
     */
    public void onInserted(int position, int count) {
        ((AdapterWrapper) this.delegate).adapter.notifyRangeInserted(position, count);
    }

    public void onRemoved(int position, int count) {
        ((AdapterWrapper) this.delegate).adapter.notifyRangeRemoved(position, count);
    }

    /**
     * Runs on every call: a plain file occupying the directory name is deleted, then missing
     * directories are created. The File is returned whatever delete and mkdirs report.
     */
    public File getCacheDir() {
        ContextProvider contextProvider = (ContextProvider) this.delegate;
        File file = new File(((Context) contextProvider.context).getCacheDir(), "lottie_network_cache");
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public ConfigHost getConfig() {
        // Kind 1 treats the delegate as the host; every other kind shares ConfigDefaults.DEFAULT.
        switch (this.kind) {
            case 1:
                return (ConfigHost) this.delegate;
            default:
                return ConfigDefaults.DEFAULT;
        }
    }

    @Override
    public ConfigValue getPriority(ConfigKey configKey) {
        int kind = this.kind;
        return ComponentHelpers.getPriorityDefault(this, configKey);
    }

    /**
     * Copies the whole stream in 1 KB chunks into the temp-named file (.temp before the
     * extension), overwriting any file of that name, and returns it without renaming.
     */
    public File writeTempCacheFile(String str, InputStream inputStream, CacheExtension cacheExtension) throws IOException {
        String fileName = cacheFileName(str, cacheExtension, true);
        File file = new File(getCacheDir(), fileName);
        try {
            OutputStream fileOutputStream = new FileOutputStream(file);
            try {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read == -1) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
            } finally {
                // Closing in finally releases the file even when reading or writing throws.
                fileOutputStream.close();
            }
        } finally {
            // The input stream is closed even if opening the output file fails.
            inputStream.close();
        }
        return file;
    }

    public void onEvent(String appId, String name, Bundle bundle) {
        switch (this.kind) {
            // Kind 15 accepts only an empty appId and logs the bundle as an auto-origin _err event
            // stamped with the current time; a non-empty appId throws.
            case 15:
                {
                    boolean empty = TextUtils.isEmpty(appId);
                    EventLogger eventLogger = (EventLogger) this.delegate;
                    if (!empty) {
                        throw new IllegalStateException("Unexpected call on client side");
                    }
                    eventLogger.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
                    return;
                }
            default:
                {
                    boolean empty = TextUtils.isEmpty(appId);
                    MeasurementService measurementService = (MeasurementService) this.delegate;
                    // Without an appId the event is not posted; an error naming the event is
                    // logged if the hub exists. With an appId, an EventTask carrying this adapter
                    // is posted to the service's worker.
                    if (empty) {
                        MeasurementHub hub = measurementService.hub;
                        if (hub != null) {
                            MeasurementLog measurementLog = hub.log;
                            MeasurementHub.checkInitialized(measurementLog);
                            measurementLog.errors.logValue("AppId not known when logging event", name);
                        }
                    } else {
                        measurementService.worker().post(new EventTask(this, appId, name, bundle, 8));
                    }
                    return;
                }
        }
    }

    /**
     * Reads the version code of a fixed package and compares it with a fixed minimum. A missing
     * PackageManager or any exception, including an absent package, is logged as a warning and
     * yields false.
     */
    public boolean isInstallReferrerSupported() {
        MeasurementHub hub = (MeasurementHub) this.delegate;
        int versionCode;
        try {
            PackageManagerHelper packageManagerHelper = PackageManagers.of(hub.context);
            if (packageManagerHelper == null) {
                MeasurementLog measurementLog = hub.log;
                MeasurementHub.checkInitialized(measurementLog);
                measurementLog.warnings.logMessage("Failed to get PackageManager for Install Referrer Play Store compatibility check");
                return false;
            }
            versionCode = packageManagerHelper.getPackageInfo(128, "com.android.vending").versionCode;
        } catch (Exception e) {
            MeasurementLog measurementLog = hub.log;
            MeasurementHub.checkInitialized(measurementLog);
            measurementLog.warnings.logValue("Failed to retrieve Play Store version for Install Referrer", e);
            return false;
        }
        return versionCode >= 80837300;
    }

    @Override
    public void onFailure(Throwable th) {}

    @Override
    public Object createSession() {
        // Builds a new SessionBuilder from the parts' source and pool on every call.
        SessionParts sessionParts = (SessionParts) this.delegate;
        return new SessionBuilder((DataSource) sessionParts.source, (RecyclerPool) sessionParts.pool);
    }

    @Override
    public void notifyListener(Object obj) {
        ((LocationListener) obj).onLocationResult((LocationResult) this.delegate);
    }

    @Override
    public Set getSupportedTypes() {
        switch (this.kind) {
            case 1:
                return ComponentHelpers.createSupportedTypes(this);
            default:
                return ComponentHelpers.createSupportedTypes(this);
        }
    }

    @Override
    public Object handleResult(Task task) {
        K1_2 client = (K1_2) this.delegate;
        // Only a failed, non-canceled task whose exception is an ApiException is changed; every
        // other task is returned as is.
        if (!task.isSuccessful() && !((TaskImpl) task).canceled) {
            Exception exception = task.getException();
            if (exception instanceof ApiException) {
                int statusCode = ((ApiException) exception).e.e;
                // Codes 43001, 43002, 43003 and 17 return the task from retry() on the HttpRequest
                // in client.Y. Codes 43000 and 15 return a failed task with a plain message. Any
                // other code keeps the original task.
                if (statusCode != 43001 && statusCode != 43002 && statusCode != 43003 && statusCode != 17) {
                    if (statusCode == 43000) {
                        task = Tasks.forException(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
                    } else if (statusCode == 15) {
                        task = Tasks.forException(new Exception("The operation to get app set ID timed out. Please try again later."));
                    }
                } else {
                    task = ((HttpRequest) client.Y).retry();
                }
            }
        }
        return task;
    }

    /**
     * Kind 14 stores the service's hub rather than the service, which matches the MeasurementHub
     * cast in isInstallReferrerSupported.
     */
    public ComponentAdapter(MeasurementService measurementService) {
        this.kind = 14;
        this.delegate = measurementService.hub;
    }

    /**
     * Kind 17 leaves delegate null. Kinds 8, 20, 24 and 28 get empty collections, and 28's
     * ArrayDeque backs obtainItem and recycle. Kind 29 uses the platform helper from API 24
     * onward. Every other kind gets a LockHolder around a fresh private Object.
     */
    public ComponentAdapter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 8:
                this.delegate = new HashSet<>();
                return;
            case 17:
                return;
            case 20:
                this.delegate = new ConcurrentHashMap<>();
                new AtomicInteger(0);
                return;
            case 24:
                this.delegate = new HashMap<>();
                return;
            case 28:
                this.delegate = new ArrayDeque<>();
                return;
            case 29:
                if (Build.VERSION.SDK_INT >= 24) {
                    this.delegate = new PlatformHelper();
                } else {
                    this.delegate = new FallbackHelper(18);
                }
                return;
            default:
                {
                    Object obj = new Object();
                    this.delegate = new LockHolder(obj);
                    return;
                }
        }
    }

    /**
     * Kind 12 checks that the config's target class is either absent or AnalyticsTarget, otherwise
     * it throws. It then forces the target class to AnalyticsTarget and fills in a missing
     * instance id.
     */
    public ComponentAdapter(CaptureSessionConfig captureSessionConfig) {
        this.kind = 12;
        this.delegate = captureSessionConfig;
        ConfigKey targetClassKey = Keys.TARGET_CLASS;
        Object targetName = null;
        Object targetClassValue = null;
        try {
            // An IllegalArgumentException from retrieveOption is treated as the option being
            // absent; the instance-id lookup below does the same.
            targetClassValue = captureSessionConfig.retrieveOption(targetClassKey);
        } catch (IllegalArgumentException e) {}
        Class targetClass = (Class) targetClassValue;
        if (targetClass != null && !targetClass.equals(AnalyticsTarget.class)) {
            throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + targetClass);
        }
        CaptureSessionConfig config = (CaptureSessionConfig) this.delegate;
        config.insertOption(Keys.TARGET_CLASS, AnalyticsTarget.class);
        try {
            targetName = config.retrieveOption(Keys.INSTANCE_ID);
        } catch (IllegalArgumentException e) {}
        if (targetName == null) {
            // The generated id is AnalyticsTarget's canonical name, a dash and a random UUID, so
            // each config without an id gets a distinct one.
            String name = AnalyticsTarget.class.getCanonicalName() + "-" + UUID.randomUUID();
            config.insertOption(Keys.INSTANCE_ID, name);
        }
    }

    public ComponentAdapter(EditText editText) {
        this.kind = 10;
        // Kind 10 wraps the EditText in a new EditTextHelper.
        this.delegate = new EditTextHelper(editText);
    }
}

/*
 * Gathers many unrelated callback roles into one class: each interface method casts the shared
 * target to the type it needs and works on it, so an instance is only usable through the methods
 * that match what it was built with. The integer kind picks a branch where one method serves two
 * roles, namely in get, onResult and then. The secondary constructors fix kind and target
 * together. The roles range from building a Gson EnumMap, wiring a camera preview surface, list
 * diff checks, and permission and billing results to loading animation compositions from a stream,
 * ViewModel lookup, settings parsing and task continuations. A target of the wrong type makes the
 * cast throw ClassCastException.
 */
@file:Suppress("UNCHECKED_CAST")

package app.bridge

import runnables.WrappedRunnable

import app.util.CallbackAdapter
import camera.CaptureDefaults
import app.util.Listener
import camera.Logger
import app.util.SurfaceRequest

import contexts.ContextHolder
import contexts.ContextService

import capture.CaptureMode
import capture.CaptureState
import app.tasks.DispatchTask
import app.tasks.EventPriority
import app.tasks.ExecutorEntry
import app.tasks.AttachedView
import app.tasks.RemoteConfigFetchListener
import app.tasks.Provider
import app.tasks.Surface2

import transport.ClientProvider
import transport.Priority
import transport.TransportEncoding
import transport.TransportEvent

import transportimpl.ErrorHandler
import transportimpl.PlaybackCallback

import appstate.ApplicationProvider
import appstate.ListenerQueue
import appstate.TaskListener

import fragments.FragmentHost
import fragments.LaunchedRequest

import previewimpl.Controller
import previewimpl.Implementation
import previewimpl.StreamStateObserver
import previewimpl.SurfaceImplementation
import previewimpl.ViewState

import sessions.SessionCallback

import app.tasks2.Database
import app.tasks2.DiffSource
import app.tasks2.ServiceHelper

import settings.SettingsTransform

import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CaptureResult
import android.location.Location
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import android.widget.TextView

import androidx.camera.view.PreviewView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.g0_2

import com.google.android.gms.internal.ads.He
import com.google.android.gms.internal.ads.se
import com.google.android.gms.internal.measurement.K1_2
import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor
import com.android.billingclient.api.ProxyBillingActivityV2

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Collections
import java.util.EnumMap
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import kotlin.jvm.internal.ClassReference

import common.HistoryAdapter
import common.ValueSource

import org.json.JSONObject

import factories.ValueFactory

import registry.ProgressBinding

import events.EventReceiver
import futures.CompletionCallback
import taskapi.PendingTask
import taskapi.TaskContinuation
import taskapi.TaskSource
import results.ResultCallback
import results.ResultPayload
import providers.InstanceProvider
import inject.InstanceFactory
import executors.ContextExecutors
import observe.ObserverRegistry
import observe.TextViewHelper
import appholder.ApplicationHolder
import threads.ThreadUtil
import callbacks.SafeCallback
import helpers.ComponentSource
import helpers.DiffConfig
import helpers.ItemComparator
import analytics.AnalyticsClient
import analytics.AnalyticsSource
import animation.CompositionFactory
import animation.CompositionResult
import logging.LogUtil
import viewmodels.ViewModelRegistry
import defaults.DefaultParser
import settingsdata.SettingsData
import settingsdata.SettingsParser
import adsupport.AdCallbackHolder
import pending.PendingAction
import scheduling.ValueProvider
import uploads.TimeSource
import uploads.UploadScheduler
import updates.UpdateController
import updateevents.UpdateEvent
import tasksutil.TaskCombiner
import extras.ExtrasBundle
import extras.ExtrasDefaults
import lazyvalues.LazyProvider

/**
 * Adapter shared by many callbacks; [kind] selects the behaviour and [target] holds the wrapped object.
 */
class MultiAdapter(@JvmField var kind: Int, @JvmField var target: Any?) : EventReceiver, CompletionCallback, TaskListener, TaskContinuation, ValueFactory, ResultCallback, Provider, Listener, InstanceProvider, He, ObjectConstructor<Any>, InstanceFactory, ValueSource {

    /**
     * Uses kind 20 with a null target, so getTimestamp then throws IllegalStateException while
     * getPriority, getCaptureState and getCaptureMode fall back to UNKNOWN.
     */
    constructor() : this(20, null)

    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)

    /**
     * Keeps the list itself rather than a copy; then() copies it at call time before combining.
     */
    constructor(list: List<*>) : this(18, list)

    /**
     * Takes a read-only snapshot: the store's HashMap is copied before wrapping, so later changes
     * to the store are not seen, and store.value must be a HashMap or the cast throws.
     */
    constructor(store: MultiStore) : this(24, Collections.unmodifiableMap(HashMap<Any?, Any?>(store.value as HashMap<*, *>)))

    /**
     * Copies the list, so containsType and findByType search the items present at construction.
     */
    constructor(list: ArrayList<*>) : this(3, ArrayList(list))

    constructor(store: ViewModelStore, factory: g0_2?) : this(store, factory, ExtrasDefaults.EMPTY)

    /**
     * Wraps store, factory and extras in one registry, which getViewModel reads from.
     */
    constructor(store: ViewModelStore, factory: g0_2?, defaultExtras: ExtrasBundle) : this(21, ViewModelRegistry(store, factory, defaultExtras))

    constructor(view: TextView) : this(9, TextViewHelper(view))

    /**
     * Builds an empty map for a Gson type such as EnumMap<Color, String>. The target must be that
     * Type, and its first type argument must be a concrete Class, or JsonIOException is thrown.
     */
    override fun construct(): Any {
        val type = target as Type
        // A raw EnumMap carries no key type and is rejected here.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        val keyType = type.actualTypeArguments[0]
        // A wildcard or type variable as the key is rejected, because EnumMap needs the concrete
        // enum class.
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: " + type.toString())
        }
        // The unchecked cast only satisfies EnumMap's enum bound; the map itself checks keys
        // against keyType at runtime.
        return EnumMap<Nothing, Any?>(keyType as Class<Nothing>)
    }

    /**
     * Kind 2 builds a ContextService from the context held inside a MultiStore; every other kind
     * treats target as an ApplicationHolder.
     */
    override fun get(): Any? = when (kind) {
        2 -> {
            val context: Context = ((target as MultiStore).value as ContextHolder).context
            ContextService(context)
        }
        else -> {
            val application = (target as ApplicationHolder).application as Application
            ApplicationProvider(application)
        }
    }

    /**
     * A null target is an error here, unlike the other Provider getters, which return UNKNOWN.
     */
    override fun getTimestamp(): Long {
        val result = target as Provider?
            ?: throw IllegalStateException("No timestamp is available.")
        return result.getTimestamp()
    }

    /**
     * All view work runs on the main thread: off it, the request is handed to the view's main
     * executor inside a runnable and this call returns at once.
     */
    override fun onSurfaceRequested(request: SurfaceRequest) {
        if (!ThreadUtil.isMainThread()) {
            ContextExecutors.mainExecutor((target as PreviewView).context).execute(WrappedRunnable(14, this, request))
            return
        }
        Logger.debug("PreviewView", "Surface requested by Preview.")
        val camera: Surface2 = request.camera
        (target as PreviewView).g0 = camera.getInfo()
        request.addListener(ContextExecutors.mainExecutor((target as PreviewView).context), RemoteConfigFetchListener(this, camera, request, 9))
        val view = target as PreviewView
        val implementation: Implementation? = view.a0
        val implementationMode: ViewState? = view.e
        // A new implementation is built when the current one is not a SurfaceImplementation, or
        // when PreviewView.b returns true for this request and the view's mode.
        if (implementation !is SurfaceImplementation || PreviewView.b(request, implementationMode)) {
            val view1 = target as PreviewView
            val newImplementation: Implementation
            // The same check picks the type. True gives a Controller with enabled cleared and a
            // fresh empty AtomicReference; false gives a SurfaceImplementation.
            if (PreviewView.b(request, view1.e)) {
                val view2 = target as PreviewView
                val textureImplementation = Controller(view2, view2.b0)
                newImplementation = textureImplementation
                textureImplementation.enabled = false
                textureImplementation.reference = AtomicReference()
            } else {
                val view2 = target as PreviewView
                newImplementation = SurfaceImplementation(view2, view2.b0)
            }
            view1.a0 = newImplementation
        }
        val view1 = target as PreviewView
        // The observer is built after a0 is settled, so it is given the implementation chosen
        // above.
        val observer = StreamStateObserver(camera.getInfo(), view1.d0, view1.a0)
        (target as PreviewView).e0.set(observer)
        val registry: ObserverRegistry = camera.getObservable()
        val executor: Executor = ContextExecutors.mainExecutor((target as PreviewView).context)
        val entries = registry.entries as HashMap<Any?, Any?>
        // Holding the map's lock makes the lookup, replacement and dispatch for one observer a
        // single step against other registrations.
        synchronized(entries) {
            val previous = entries[observer] as ExecutorEntry?
            if (previous != null) {
                // An earlier entry for the same observer is switched off before it is replaced, so
                // only the newest entry stays active.
                previous.active.set(false)
            }
            val entry = ExecutorEntry(executor, observer)
            entries[observer] = entry
            // Both the old entry (possibly null) and the new one are handed to a DispatchTask on
            // the executor returned by c_2.k().
            com.bumptech.glide.c_2.k().execute(DispatchTask(registry, previous, entry, 1))
        }
        (target as PreviewView).a0.attach(request, RemoteConfigFetchListener(this, observer, camera, 10))
    }

    /**
     * Anything thrown by accept is passed to fail instead of propagating, so the caller of
     * onSuccess never sees it.
     */
    override fun onSuccess(result: Any?) {
        val callback = target as SafeCallback
        try {
            callback.accept(result)
        } catch (error: Throwable) {
            callback.fail(error)
        }
    }

    /**
     * Uses the config's comparator when both items exist. Two nulls count as equal, while exactly
     * one null throws AssertionError.
     */
    fun contentsEqual(oldPosition: Int, newPosition: Int): Boolean {
        val source = target as DiffSource
        val oldItem = (source.oldList as List<*>)[oldPosition]
        val newItem = (source.newList as List<*>)[newPosition]
        if (oldItem != null && newItem != null) {
            return ((source.config as DiffConfig).settings.comparator as ItemComparator).contentsEqual(oldItem, newItem)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    override fun onEvent(bundle: Bundle?) {
        ((target as AnalyticsSource) as AnalyticsClient).logEvent("clx", "_ae", bundle)
    }

    /**
     * Kind 10 handles a permission result map; every other kind treats the result as a billing
     * activity result.
     */
    override fun onResult(result: Any?) {
        when (kind) {
            10 -> {
                val map = result as Map<*, *>
                // Keys and values come from the same map, so index i of permissions lines up with
                // index i of grantResults.
                val permissions = (map.keys as Set<String>).toTypedArray()
                val values = ArrayList<Any?>(map.values)
                val grantResults = IntArray(values.size)
                for (i in 0 until values.size) {
                    // Granted maps to 0 and denied to -1, Android's PERMISSION_GRANTED and
                    // PERMISSION_DENIED; e.g. {CAMERA=true, RECORD_AUDIO=false} gives [0, -1].
                    grantResults[i] = if (values[i] as Boolean) 0 else -1
                }
                val host = target as FragmentHost
                // Pending requests are matched first in, first out; an empty queue only logs a
                // warning.
                val request = host.pendingRequests.pollFirst() as LaunchedRequest?
                if (request == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this)
                } else {
                    val store: ProgressBinding = host.store
                    val fragmentId = request.fragmentId
                    // An unknown fragment is only logged, and the ?. call below then delivers
                    // nothing.
                    if (store.findFragment(fragmentId) == null) {
                        Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + fragmentId)
                    }
                    // The requesting fragment gets the permission names and their grant results.
                    store.findFragment(fragmentId)?.onRequestPermissionsResult(request.requestCode, permissions, grantResults)
                }
            }
            else -> {
                val activityResult = result as ResultPayload
                val activity = target as ProxyBillingActivityV2
                val intent: Intent? = activityResult.intent
                val responseCode = com.google.android.gms.internal.play_billing.o_2.b(intent, "ProxyBillingActivityV2").b
                val receiver: ResultReceiver? = activity.s0
                // The receiver, if set, gets the response code and the intent's extras, or null
                // extras when no intent came back.
                if (receiver != null) {
                    receiver.send(responseCode, if (intent == null) null else intent.extras)
                }
                val resultCode = activityResult.resultCode
                // Any outcome other than result code -1 (RESULT_OK) with response code 0 is
                // logged; the activity finishes in every case.
                if (resultCode != -1 || responseCode != 0) {
                    com.google.android.gms.internal.play_billing.o_2.e("ProxyBillingActivityV2",
                        "Alternative billing only dialog finished with resultCode " + resultCode
                            + " and billing's responseCode: " + responseCode)
                }
                activity.finish()
            }
        }
    }

    /**
     * Unlike contentsEqual, a single null returns false instead of throwing; two nulls still count
     * as equal.
     */
    fun itemsEqual(oldPosition: Int, newPosition: Int): Boolean {
        val source = target as DiffSource
        val oldItem = (source.oldList as List<*>)[oldPosition]
        val newItem = (source.newList as List<*>)[newPosition]
        if (oldItem != null && newItem != null) {
            return ((source.config as DiffConfig).settings.comparator as ItemComparator).itemsEqual(oldItem, newItem)
        }
        return oldItem == null && newItem == null
    }

    /**
     * Matches subclasses too, because isAssignableFrom is true when an item's class is type or
     * extends it; findByType instead needs the exact class.
     */
    fun containsType(type: Class<*>): Boolean {
        for (item in target as ArrayList<AttachedView>) {
            if (type.isAssignableFrom(item.javaClass)) {
                return true
            }
        }
        return false
    }

    /**
     * Picks ZIP, GZIP or JSON from the content type or the URL's extension, then parses. With a
     * cacheKey it parses from a temp copy written through the store and gives that copy its final
     * cache name only when parsing succeeds.
     */
    @Throws(IOException::class)
    fun fromStream(context: Context, url: String, stream: InputStream, contentType: String?, cacheKey: String?): CompositionResult {
        // A missing content type is treated as JSON.
        var mimeType = contentType
        if (mimeType == null) {
            mimeType = "application/json"
        }
        val isZip = mimeType.contains("application/zip")
        val store = target as MultiStore
        val format: FileFormat
        val result: CompositionResult
        // The query is cut off before the extension check; e.g. url "a/b.lottie?x=1" with type
        // "application/json" becomes "a/b.lottie" and takes the ZIP branch.
        if (!isZip && !mimeType.contains("application/x-zip") && !mimeType.contains("application/x-zip-compressed")
            && !url.split(Regex("\\?"))[0].endsWith(".lottie")) {
            // A gzip content type or a ".tgs" URL selects GZIP; anything left over is plain JSON.
            if (!mimeType.contains("application/gzip") && !mimeType.contains("application/x-gzip")
                && !url.split(Regex("\\?"))[0].endsWith(".tgs")) {
                LogUtil.trace()
                format = FileFormat.JSON
                if (cacheKey != null) {
                    // With a cacheKey the stream is first copied to a temp file and parsing reads
                    // that file with url as the second argument. Without one, the stream is parsed
                    // directly with null.
                    val file = store.writeTempFile(url, stream, format)
                    result = CompositionFactory.fromJsonStream(FileInputStream(file.absolutePath), url)
                } else {
                    result = CompositionFactory.fromJsonStream(stream, null)
                }
            } else {
                LogUtil.trace()
                format = FileFormat.GZIP
                if (cacheKey != null) {
                    val file = store.writeTempFile(url, stream, format)
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(file)), url)
                } else {
                    result = CompositionFactory.fromJsonStream(GZIPInputStream(stream), null)
                }
            }
        } else {
            LogUtil.trace()
            format = FileFormat.ZIP
            if (cacheKey != null) {
                val file = store.writeTempFile(url, stream, format)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(file)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(stream), null)
            }
        }
        // Only a parsed result promotes the temp file; after a failed parse it keeps its temp
        // name.
        if (cacheKey != null && result.value != null) {
            val fileName = MultiStore.cacheFileName(url, format, true)
            val file = File(store.cacheDirectory(), fileName)
            // Every ".temp" anywhere in the path is removed, not just a trailing one.
            val finalPath = file.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = file.renameTo(finalFile)
            finalFile.toString()
            LogUtil.trace()
            // A failed rename is only logged, and the parsed result is still returned.
            if (!renamed) {
                LogUtil.warning("Unable to rename cache file " + file.absolutePath + " to " + finalFile.absolutePath
                    + ".")
            }
        }
        return result
    }

    /**
     * Returns the first item whose runtime class is exactly type, so a subclass instance is
     * skipped; returns null when nothing matches.
     */
    fun findByType(type: Class<*>): AttachedView? {
        for (item in target as ArrayList<AttachedView>) {
            if (item.javaClass == type) {
                return item
            }
        }
        return null
    }

    /**
     * The key is built from the qualified name, so local and anonymous classes are rejected, and
     * one class always yields the same key.
     */
    fun getViewModel(modelClass: ClassReference): ViewModel {
        val canonicalName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val key = "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName
        return (target as ViewModelRegistry).getOrCreate(key, modelClass)
    }

    /**
     * Throws AssertionError when either item is null and returns normally otherwise; it compares
     * nothing.
     */
    fun validateItemPair(oldPosition: Int, newPosition: Int) {
        val source = target as DiffSource
        val oldItem = (source.oldList as List<*>)[oldPosition]
        val newItem = (source.newList as List<*>)[newPosition]
        if (oldItem == null || newItem == null) {
            throw AssertionError()
        }
        (source.config as DiffConfig).settings.comparator
    }

    /**
     * Resolves the client provider lazily on each call, then schedules the session event as JSON
     * at default priority on the named transport.
     */
    fun logSession(event: SessionCallback) {
        val factory = (target as LazyProvider).get() as ClientProvider
        val encoding = TransportEncoding("json")
        val transformer = CallbackAdapter(18, this)
        (factory as PlaybackCallback).createTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(TransportEvent(event, Priority.DEFAULT, null), ErrorHandler(0))
    }

    /**
     * The capture getters below follow the same rule: forward to the wrapped Provider, or return
     * UNKNOWN when target is null.
     */
    override fun getPriority(): EventPriority {
        val result = target as Provider?
        return if (result != null) result.getPriority() else EventPriority.UNKNOWN
    }

    /**
     * The arguments are not read; the call only notifies the holder's listener, if one is set.
     */
    override fun p(first: String?, code: Int, second: String?, flag: Boolean) {
        val listener: se? = (target as AdCallbackHolder).listener
        if (listener != null) {
            listener.d0()
        }
    }

    /**
     * Sets the new current value before the pending actions run, runs each in queue order, then
     * empties the queue and clears state.
     */
    fun resetListeners(measurement: K1_2) {
        val queue = target as ListenerQueue
        queue.current = measurement
        val iterator = (queue.pending as LinkedList<*>).iterator()
        while (iterator.hasNext()) {
            (iterator.next() as PendingAction).dispatch()
        }
        (queue.pending as LinkedList<*>).clear()
        queue.state = null
    }

    /**
     * Only settings_version 3 uses SettingsTransform. Any other version logs an error and falls
     * back to DefaultParser, and a missing key makes getInt throw JSONException.
     */
    fun parseSettings(json: JSONObject): SettingsData {
        val version = json.getInt("settings_version")
        val parser: SettingsParser
        if (version != 3) {
            Log.e("FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version
                    + ". Using default settings values.", null)
            parser = DefaultParser(14)
        } else {
            parser = SettingsTransform(15)
        }
        return parser.parse(target as SettingsTransform, json)
    }

    override fun onFailure(error: Throwable) {
        (target as SafeCallback).fail(error)
    }

    /**
     * Reads seven collaborators from the holder and passes them in a different order: the four
     * value providers first, then both clocks, then the component.
     */
    override fun create(): Any? {
        val holder = target as HistoryAdapter
        val first = holder.firstSource as ValueProvider
        val primaryClock = holder.primaryClock as TimeSource
        val secondaryClock = holder.secondaryClock as TimeSource
        val second = holder.secondSource as ValueProvider
        val third = holder.thirdSource as ValueProvider
        val fourth = holder.fourthSource as ValueProvider
        val component = holder.component as ComponentSource
        return UploadScheduler(first, second, third, fourth, primaryClock, secondaryClock, component)
    }

    fun getDatabase(): Database {
        val database: Database = ServiceHelper.getInstance(target as Service, null, null).database
        // The check runs before the database is returned to the caller.
        ServiceHelper.checkInitialized(database)
        return database
    }

    /**
     * Any update refreshes the controller's manager; a value that is not an UpdateEvent makes the
     * cast throw.
     */
    override fun onUpdate(update: Any?) {
        val event = update as UpdateEvent
        (target as UpdateController).manager.refresh()
    }

    override fun getCaptureState(): CaptureState {
        val result = target as Provider?
        return if (result != null) result.getCaptureState() else CaptureState.UNKNOWN
    }

    /**
     * Does not read target; the result always comes from CaptureDefaults.
     */
    override fun getCaptureResult(): CaptureResult? {
        return CaptureDefaults.captureResult()
    }

    /**
     * Kind 7 copies the finished task's outcome into the TaskSource and returns null. Other kinds
     * ignore the task and combine a fresh copy of the target list with whenAll.
     */
    override fun then(task: PendingTask): Any? {
        when (kind) {
            7 -> {
                val successful = task.isSuccessful()
                val source = target as TaskSource
                if (successful) {
                    source.setResult(task.getResult() as Location?)
                } else {
                    val error = task.getException()
                    // A failed task must carry an exception; otherwise requireNonNull throws
                    // NullPointerException before setException is reached.
                    Objects.requireNonNull(error)
                    source.setException(error)
                }
                return null
            }
            else -> {
                val list = ArrayList<Any?>()
                list.addAll(target as List<*>)
                return TaskCombiner.whenAll(list)
            }
        }
    }

    override fun getCaptureMode(): CaptureMode {
        val result = target as Provider?
        return if (result != null) result.getCaptureMode() else CaptureMode.UNKNOWN
    }
}

// Out of the build (README): DispatchTask as decompiled; its library kinds (Firebase Perf, Remote Config,
// Messaging, EmojiCompat, CameraX/Camera2, Fragment, Mobile Ads) stay here unchanged, nothing in the app
// constructs them; kind 15 (the app-open ad after its loading form) is in DispatchTask.
package app.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCaptureSession
import android.os.Bundle
import android.util.ArrayMap
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.E_2
import androidx.lifecycle.G_2
import app.ads.AdSessionState
import ads.appopen.ActionDispatcher
import ads.appopen.AppOpenManager
import app.ads.controller.ScreenAdTracker
import app.ads.controller.TrackingCallback
import app.analytics.AnalyticsBridge
import app.analytics.AnalyticsBridgeImpl
import app.async.AsyncResult
import app.async.ResultSource
import app.callbacks.ForwardingTask
import app.camera.CaptureSessionHandler
import app.camera.StateSnapshot
import app.capture.CaptureSessionWrapper
import app.capture.SessionCallbacks
import app.common.AreaListener
import app.concurrent.PendingWork
import app.config.PersonalizationHandler
import app.device.CameraHandle
import app.emoji.EmojiLoader
import app.emoji.FontMetadataLoader
import app.emoji.LoaderCallback
import app.emoji.MetadataLoader
import app.events.EntryProcessor
import app.futures.ResultCompleter
import app.inject.DeferredProvider
import app.lifecycle.EffectController
import app.lifecycle.TransitionEffect
import app.listeners.CompletionForwarder
import app.loading.LoadCallback
import app.messaging.IntentHandler
import app.metrics.MetricDispatcher
import app.model.AppState
import app.model.GaugeMetric
import app.model.MetricRecord
import app.model.RequestMetric
import app.model.TraceMetric
import app.preview.SurfacePreview
import app.remoteconfig.ConfigContainer
import app.session.SessionDetails
import app.support.FontProviderLookup
import app.support.TaskExecutor
import app.tasks2.BackgroundTask
import app.util.AdLogUtils
import app.util.CameraRequest
import app.util.SurfaceRequest
import com.google.android.gms.internal.ads.db
import com.google.firebase.perf.session.SessionManager
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.ThreadPoolExecutor

/**
 * Runs one of several small tasks, selected by [kind], on [target] with the arguments [first] and [second].
 */
class DispatchTask(
    @JvmField val target: Any?,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
) : Runnable {
    /**
     * Kind 11. Logs a remote-config personalization choice to analytics once per change of choice
     * for each arm key. Example: arm a with choiceId c1 logs two events and caches c1. A second
     * call with c1 returns early. A later call with c2 logs again and replaces the cached value
     * with c2.
     */
    @Suppress("UNCHECKED_CAST")
    private fun logPersonalization() {
        val taskProvider = target as PersonalizationHandler
        val armKey = first as String
        // target supplies the state, first the arm key, and second the config holding the JSON
        // objects personalizationMetadata and values.
        val personalizationConfig = second as ConfigContainer

        val state = taskProvider.state
        // get() may return null, which the check below treats as analytics being unavailable.
        val analyticsProvider = (state.first as DeferredProvider).get() as AnalyticsBridge?

        if (analyticsProvider == null ||
            personalizationConfig.personalizationMetadata.length() < 1 ||
            personalizationConfig.values.length() < 1
        ) {
            // Returns without caching when analytics is unavailable or either JSON object is
            // empty, so a later call can still log the choice.
            return
        }

        // Get the personalization choice object for the given armKey
        val personalizationChoiceObject =
            personalizationConfig.personalizationMetadata.optJSONObject(
                armKey,
            )
        // Extract the choiceId from the personalization choice object
        val personalizationChoiceId =
            personalizationChoiceObject?.optString(
                "choiceId",
            )
        // If the choiceId is not empty and different from the cached one, log the assignment
        if (personalizationChoiceObject != null &&
            personalizationChoiceId?.isNotEmpty() == true
        ) {
            // state.second maps each arm key to the last choiceId logged for it.
            val personalizationChoiceMap = state.second as MutableMap<Any?, Any?>
            // Update the cached choiceId
            synchronized(personalizationChoiceMap) {
                // The check and the update share one synchronized block. Two concurrent calls with
                // the same choice therefore log it only once.
                if (personalizationChoiceId == personalizationChoiceMap[armKey]) {
                    // The personalizationChoiceId is the same as the cached one, so there is no need to log
                    return
                }

                // The choice is cached before either event is sent. If logging throws, the same
                // choice is not logged again.
                personalizationChoiceMap[armKey] = personalizationChoiceId
            }

            // Prepare the log parameters
            val logParams =
                Bundle().apply {
                    // The assignment event carries the arm key and its value, plus three fields of
                    // the choice object: personalizationId, armIndex and group.
                    putString(
                        "arm_key",
                        armKey,
                    )
                    // optString yields an empty string when the arm key has no value.
                    putString(
                        "arm_value",
                        personalizationConfig.values.optString(armKey),
                    )
                    putString(
                        "personalization_id",
                        personalizationChoiceObject.optString(
                            "personalizationId",
                        ),
                    )
                    // A missing armIndex is logged as -1.
                    putInt(
                        "arm_index",
                        personalizationChoiceObject.optInt(
                            "armIndex",
                            -1,
                        ),
                    )
                    putString(
                        "group",
                        personalizationChoiceObject.optString(
                            "group",
                        ),
                    )
                }

            // The provider must yield an AnalyticsBridgeImpl. Any other AnalyticsBridge fails this
            // cast with ClassCastException after the choice has already been cached.
            val analytics = analyticsProvider as AnalyticsBridgeImpl

            // Log the assignment
            analytics.logEvent(
                "fp",
                "personalization_assignment",
                logParams,
            )

            // Log the personalizationChoiceId under the "_fpid" key
            analytics.logEvent(
                "fp",
                "_fpc",
                Bundle().apply {
                    // This second event is sent after the first returns and carries only the
                    // choice id.
                    putString(
                        "_fpid",
                        personalizationChoiceId,
                    )
                },
            )
        }
    }

    /**
     * Each branch's own steps run on the thread that calls run; kinds 0, 3 and 13 also hand work
     * to an executor they are given.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Each branch casts target, first and second to its own types. Pairing a kind with the
        // wrong arguments fails with ClassCastException. Any kind outside 0..17 takes the intent
        // branch.
        when (kind) {
            0 -> {
                // Kind 0: the pending work and its completer are wrapped in one ForwardingTask of
                // kind 5, and the target executor receives that wrapper.
                val task = ForwardingTask(5, first as PendingWork, second as ResultCompleter)
                (target as TaskExecutor).execute(task)
            }
            1 -> {
                val live: E_2 = (target as AreaListener).first as G_2
                // A null previous entry is skipped. A non-null one goes to live.g before the new
                // entry goes to live.d.
                val previous = first as ExecutorEntry?
                if (previous != null) {
                    live.g(previous)
                }
                // second must not be null: the cast to the non-null ExecutorEntry throws on null,
                // and by then a non-null previous has already been passed on.
                live.d(second as ExecutorEntry)
            }
            2 -> {
                val context = first as Context
                val details = second as SessionDetails

                // Kind 2 only unpacks its arguments for SessionManager.b. The casts run first, so
                // a wrong argument type fails before that call.
                SessionManager.b(target as SessionManager, context, details)
            }
            3 -> {
                // Kind 3: target gives the context for the font provider lookup, first receives
                // the outcome, and second is the executor handed to the loader.
                val loader = target as EmojiLoader
                val callback = first as LoadCallback
                val executor = second as ThreadPoolExecutor

                try {
                    val fontConfig = FontProviderLookup.find(loader.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    // fontConfig.loader is used both as FontMetadataLoader, to take the executor
                    // under its lock, and as MetadataLoader, to start the load, so it must be both
                    // types.
                    val metadataLoader = fontConfig.loader as FontMetadataLoader
                    // The executor is assigned before load() is called, so the load can use it.
                    synchronized(metadataLoader.lock) {
                        metadataLoader.executor = executor
                    }
                    (fontConfig.loader as MetadataLoader).load(LoaderCallback(callback, executor))
                } catch (e: Throwable) {
                    // Any failure, including a missing font provider, goes to the callback. The
                    // executor is then shut down, since no load will run on it.
                    callback.onFailed(e)
                    executor.shutdown()
                }
            }
            // Branches 4 to 6 differ only in the metric setter. Each builds a fresh record holding
            // one metric and dispatches it with the given AppState.
            4 -> {
                // Kind 4 sends a trace metric; kinds 5 and 6 below send request and gauge metrics
                // the same way.
                val dispatcher = target as MetricDispatcher
                val builder = MetricRecord.newBuilder()
                // prepareWrite runs before the setter, which writes into builder.instance
                // directly.
                builder.prepareWrite()
                MetricRecord.setTrace(builder.instance as MetricRecord, first as TraceMetric)
                // dispatch gets the builder itself, not a built record, together with the AppState
                // from second.
                dispatcher.dispatch(builder, second as AppState)
            }
            5 -> {
                val dispatcher = target as MetricDispatcher
                val builder = MetricRecord.newBuilder()
                builder.prepareWrite()
                MetricRecord.setRequest(builder.instance as MetricRecord, first as RequestMetric)
                dispatcher.dispatch(builder, second as AppState)
            }
            6 -> {
                val dispatcher = target as MetricDispatcher
                val builder = MetricRecord.newBuilder()
                builder.prepareWrite()
                MetricRecord.setGauge(builder.instance as MetricRecord, first as GaugeMetric)
                dispatcher.dispatch(builder, second as AppState)
            }
            // Kind 7 reads ready once, and a change after that read does not switch to the other
            // runnable. The chosen runnable runs on this thread.
            7 -> {
                // Exactly one of the two runnables runs, chosen by ready at this moment.
                if ((target as CaptureSessionHandler).ready) {
                    (first as Runnable).run()
                } else {
                    (second as Runnable).run()
                }
            }
            8 -> {
                val request = first as CameraRequest
                val completer = second as ResultCompleter
                val handler = target as CaptureSessionHandler

                // Only RuntimeException is passed to the completer. On success the completer is
                // set to null.
                try {
                    // Kind 8: a failure that is not a RuntimeException leaves the completer unset
                    // and escapes run.
                    handler.delegate.update(request)
                    completer.set(null)
                } catch (e: RuntimeException) {
                    // The caught exception is passed on as it is, not wrapped.
                    completer.setException(e)
                }
            }
            // Kind 9: the entry cast checks only that second is a Map.Entry; its key and value
            // types are not checked here.
            9 -> {
                (target as EntryProcessor).process(first as StateSnapshot, second as Map.Entry<*, *>)
            }
            10 -> {
                // Kind 10: endViewTransition pairs with an earlier startViewTransition of the same
                // view on this container, so a view kept on screen after its removal is dropped.
                val container = target as ViewGroup
                val effect = second as TransitionEffect

                // The view leaves the container's transition before the controller is told the
                // effect is complete.
                container.endViewTransition(first as View)
                (effect.operation.controller as EffectController).complete(effect)
            }
            11 -> {
                // Kind 11 passes nothing here; logPersonalization reads and casts target, first
                // and second itself.
                logPersonalization()
            }
            12 -> {
                // Kind 12 works on the state kept in target's surfaceCallback. The fields set here
                // stay there for later runs and later tryProvideSurface calls.
                val surfaceView = (target as SurfacePreview).surfaceCallback
                // clearPending runs before skipNext is read and possibly reset.
                surfaceView.clearPending()
                val skipNext = surfaceView.skipNext
                // second is cast only in the branch that keeps the request, so for a skipped
                // request it is never read.
                val request = first as SurfaceRequest

                // skipNext drops one request. The flag is reset, the request cancelled and its
                // completer resolved with null, so waiters are not left pending.
                if (skipNext) {
                    surfaceView.skipNext = false
                    request.cancel()
                    request.resultCompleter.set(null)
                } else {
                    surfaceView.request = request
                    surfaceView.listener = second as SurfaceListener
                    // The resolution serves as the target size and, when no surface can be
                    // provided yet, as the holder's fixed size; 1280 by 720 gives
                    // setFixedSize(1280, 720).
                    val size = request.resolution

                    surfaceView.targetSize = size

                    // Resetting the flag makes tryProvideSurface treat the new request as not yet
                    // served.
                    surfaceView.surfaceProvided = false
                    if (!surfaceView.tryProvideSurface()) {
                        AdLogUtils.logDebug(
                            "SurfaceViewImpl",
                            "Wait for new Surface creation.",
                        )
                        // Setting the holder's fixed size to the requested resolution makes the
                        // SurfaceHolder produce a resized surface, which the log line above waits
                        // for.
                        surfaceView.owner.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            13 -> {
                val task = target as BackgroundTask
                val service = first as ExecutorService
                // Kind 13: the cast of call()'s result sits inside the try, so a result that is
                // not an AsyncResult reaches source as a ClassCastException. An Error from call()
                // is not caught and escapes run.
                val source = second as ResultSource

                // Exceptions thrown by call() go to source. Otherwise the result is forwarded to
                // source through a listener run on service.
                try {
                    (task.call() as AsyncResult).addCompletionListener(service, CompletionForwarder(2, source))
                } catch (e: Exception) {
                    source.setError(e)
                }
            }
            14 -> {
                // Kind 14: callback is read as nullable, so without one only the three fields
                // change.
                val adState = target as AdSessionState
                // All fields are set before the callback's onCancel runs, so it sees the new
                // tracker and handle.
                adState.active = true
                // tracker and adHandle come from first and second. active is set to true on every
                // run, even when it already was true.
                adState.tracker = first as ScreenAdTracker
                adState.adHandle = second as db
                (adState.callback as TrackingCallback?)?.onCancel()
            }
            15 -> {
                // Kind 15 casts second before first, so a wrong dispatcher is reported before a
                // wrong activity.
                val dispatcher = second as ActionDispatcher
                (target as AppOpenManager).showAdIfAvailable(first as Activity, dispatcher)
            }
            16 -> {
                // Kind 16 writes the callback into both structures of target's registry: the set
                // and the executor map.
                val registry = (target as CameraHandle).callbacks
                // Because entries is a HashSet, registering the same callback twice keeps one
                // entry, and the map put replaces its executor.
                val entries = registry.entries as HashSet<Any?>
                // Here first is the executor, and second is the callback it is registered with.
                val callback = second as RegisteredCallback
                // For a repeat, add returns false, but the result is ignored and the put below
                // still runs.
                entries.add(callback)
                (registry.executors as ArrayMap<Any?, Any?>).put(callback, first as Executor)
            }
            17 -> {
                // Kind 17 passes the wrapper's callback, the session from first and the surface
                // from second, in that order.
                SessionCallbacks.notifySurfacePrepared(
                    (target as CaptureSessionWrapper).callback,
                    first as CameraCaptureSession,
                    second as Surface,
                )
            }
            else -> {
                // first must be an Intent and second a ResultSource. These casts run before the
                // try, so a wrong type fails without setResult being called.
                val intent = first as Intent
                val source = second as ResultSource
                val handler = target as IntentHandler
                // source always receives a result, even when handle throws. The exception still
                // propagates afterwards.
                try {
                    handler.handle(intent)
                } finally {
                    // If setResult throws here after handle threw, its exception replaces the one
                    // from handle.
                    source.setResult(null)
                }
            }
        }
    }
}

// Out of the build (README): members of ActionAdapter moved here unchanged: decompiled library internals
// (GMS tasks and binder calls, measurement consent, Room migrations, CallbackToFutureAdapter, Material insets
// and swipe-dismiss, DrawerLayout, Crashlytics, Mobile Ads request options) that nothing in the app constructs.
package app.wrap

import accessibility.ViewCommand
import ads.client.GlobalHolder
import ads.client.RequestOptionsBuilder
import adlog.AdLogger
import adruntime.AdRuntime
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.H_2
import androidx.lifecycle.Y_2
import androidx.lifecycle.x_2
import androidx.recyclerview.widget.RecyclerView
import billing.BillingOutcome
import binding.ViewBinder
import callback.ValueConsumer
import chain.ResultChain
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.Y6_2
import com.google.android.gms.internal.ads.b7_2
import com.google.android.gms.internal.ads.kv
import com.google.android.gms.internal.ads.ld
import com.google.android.gms.internal.ads.s3_2
import com.google.android.gms.internal.ads.zzapq
import com.google.android.gms.internal.play_billing.B_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.textview.MaterialTextView
import connection.ConnectionCallback
import coreview.InsetsListener
import coreview.InsetsState
import coreview.ViewUtils
import crash.CrashHandler
import crash.TaskUtils
import crash.UncaughtExceptionTask
import display.ScreenOrientation
import fragments.PlaybackCallback
import futures.FutureCompleter
import futures.FutureResolver
import ipc.BaseProxy
import lookup.ChildViews
import measurement.ConsentState
import measurement.ConsentStates
import measurement.MeasurementClient
import measurement.MeasurementContext
import measurement.ResponseCallback
import migration.DbMigration
import orientation.OrientationViewModel
import provider.ValueProvider
import purchase.PurchaseHelper
import remote.RemoteService
import remote.RemoteServiceProxy
import screens.FullScreenBinding
import service.ServiceResult
import service.TaskListener
import settings.SettingsSource
import sheet.InsetsCallback
import sheet.SheetDialog
import signals.SignalGenerator
import signals.WebViewResult
import tasks.CanceledListener
import tasks.FailureListener
import tasks.SuccessListener
import tasks.TaskSource
import tasks.TokenCanceledListener
import update.UpdateManager
import views.CompactBinding
import java.io.IOException
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

96:class ActionAdapter : ValueProvider, FutureResolver, ViewCommand, ValueConsumer, TaskListener, ConnectionCallback,
97-    SuccessListener, H_2, FailureListener, CanceledListener, TokenCanceledListener, ResponseCallback, s3_2,
98-    InsetsListener, kv {
99-    constructor(kind: Int) {
    constructor(kind: Int) {
        this.kind = kind
        // Each kind gets its own default target, and any kind not listed gets an empty HashSet.
        when (kind) {
            10 -> {
                // A count of 1, so the first of run, onResult or onError releases every waiter.
                target = CountDownLatch(1)
            }
            12 -> {
                val w = RequestOptionsBuilder()
                target = w
                w.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            23 -> target = LinkedHashMap<Any, Any>()
            28 -> target = HashMap<Any, Any>()
            else -> target = HashSet<Any>()
        }
    }

    override fun b(error: zzapq) {
        (target as ld).c(error)
    }

    override fun run() {
        when (kind) {
            8 -> {
                val service = target as RemoteService
                try {
                    val proxy: BaseProxy = service as RemoteServiceProxy
                    val parcel = proxy.obtainParcel()
                    try {
                        // Flag 1 is a one-way call, so no reply parcel is passed and the caller
                        // does not wait for the remote side.
                        proxy.remote.transact(2, parcel, null, 1)
                    } finally {
                        // Recycled in finally so the parcel is returned even when transact throws.
                        parcel.recycle()
                    }
                } catch (e: RemoteException) {
                    // A failed one-way call is ignored.
                }
            }
            10 -> ((target) as CountDownLatch).countDown()
            else -> (target as TaskSource).task.trySetCanceled()
        }
    }

    override fun onResult(obj: Any?) {
        ((target) as CountDownLatch).countDown()
    }

    override fun onViewDismiss(view: View): Boolean {
        var dismissed = true
        var rtl = false
        return when (kind) {
            4 -> {
                val layout = target as DrawerLayout
                // Only a drawer view that is not in lock mode 2 is closed and counted as
                // dismissed.
                if (DrawerLayout.m(view) && layout.h(view) != 2) {
                    layout.b(view, true)
                } else {
                    dismissed = false
                }
                dismissed
            }
            else -> {
                val swipeDismissBehavior = (target) as SwipeDismissBehavior<*>
                // When v rejects the view, nothing moves and false is returned.
                if (swipeDismissBehavior.v(view)) {
                    if (view.layoutDirection == 1) {
                        rtl = true
                    }
                    val direction = swipeDismissBehavior.a0
                    ViewUtils.offsetHorizontal(
                        view,
                        if (direction == 0 && rtl || direction == 1 && !rtl) -view.width else view.width,
                    )
                    // Hides the view and then notifies the listener, if one is set.
                    view.alpha = 0.0f
                    val listener = swipeDismissBehavior.X
                    if (listener != null) {
                        listener.onDismiss(view)
                    }
                } else {
                    dismissed = false
                }
                dismissed
            }
        }
    }

    override fun onTaskResult(result: ServiceResult?) {
        (target as AtomicReference<Any?>).set(result)
    }

    fun addMigrations(vararg migrations: DbMigration) {
        for (migration in migrations) {
            val start = migration.startVersion
            // Migrations are grouped by start version, then sorted by end version. Adding 1→2 and
            // 1→3 gives {1: {2, 3}}.
            val map = target as LinkedHashMap<Int, TreeMap<Int, DbMigration>>
            var versions = map[start]
            if (versions == null) {
                versions = TreeMap()
                map[start] = versions
            }
            val end = migration.endVersion
            // A second migration with the same start and end replaces the first, and the last one
            // added wins.
            if (versions.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + versions[end] + " with " + migration)
            }
            versions[end] = migration
        }
    }

    override fun attachCompleter(completer: FutureCompleter): Any {
        val chain = target as ResultChain
        // Only one completer may be attached. A second call fails this check before the first
        // completer is replaced.
        B_2.g("The result can only set once!", chain.completer == null)
        chain.completer = completer
        return "FutureChain[$chain]"
    }

    override fun onError(exc: Exception) {
        ((target) as CountDownLatch).countDown()
    }

    override fun onResponse(name: String?, status: Int, error: IOException?, body: ByteArray?, headers: Map<*, *>?) {
        (target as MeasurementClient).handleResponse(name, status, error, body, headers)
    }

    override fun k(result: Any?) {
        result as WebViewResult
        AdLogger.info("Initialized webview successfully for SDKCore.")
        val flag: Y6_2 = b7_2.M8
        // When the flag is off, success is not reported and the generator is not marked as
        // initialized.
        if (GlobalHolder.instance.flags.get(flag) as Boolean) {
            val generator = target as SignalGenerator
            com.bumptech.glide.d_2.x(
                generator.reporter, "sgs", Pair("se", "query_g"), Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()), Pair("scar", "true"),
                Pair("sgi_rn", generator.retryCount.get().toString()),
            )
            generator.initialized.set(true)
        }
    }

    override fun onApplyInsets(view: View, insets: InsetsState): InsetsState {
        val sheetDialog = target as SheetDialog
        val previous = sheetDialog.insetsCallback
        // Drops the callback from the last insets pass so only the newest one stays registered on
        // the behavior.
        if (previous != null) {
            sheetDialog.behavior.S0.remove(previous)
        }
        val callback = InsetsCallback(sheetDialog.sheet, insets)
        sheetDialog.insetsCallback = callback
        callback.setWindow(sheetDialog.window)
        val behavior = sheetDialog.behavior
        val current = sheetDialog.insetsCallback
        val list = behavior.S0
        // The contains check keeps the callback from being added twice when insets are applied
        // again.
        if (!list.contains(current)) {
            list.add(current)
        }
        return insets
    }

    override fun m(value: Any?) {
        if (value as x_2? != null) {
            val fragment = target as PlaybackCallback
            if (fragment.showsDialog) {
                val view = fragment.requireView()
                // A dialog fragment's view becomes the dialog's content, so it must not already
                // have a parent.
                if (view.parent != null) {
                    throw IllegalStateException("DialogFragment can not be attached to a container view")
                }
                if (fragment.dialog != null) {
                    if (Log.isLoggable("FragmentManager", 3)) {
                        Log.d("FragmentManager", "DialogFragment " + this + " setting the content view on " + fragment.dialog)
                    }
                    fragment.dialog!!.setContentView(view)
                }
            }
        }
    }

    fun addNetworkExtrasBundle(bundle: Bundle) {
        val builder = target as RequestOptionsBuilder
        val name = AdMobAdapter::class.java.name
        builder.networkExtras.putBundle(name, bundle)
        // The emulator live-ads extra removes the test device ID that the kind 12 constructor
        // added.
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            builder.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    fun toSet(): Set<Any?> {
        synchronized(target as HashSet<*>) {
            // The returned set is a read-only view over the same HashSet, not a copy, so it
            // reflects later additions.
            return Collections.unmodifiableSet(target as HashSet<Any?>)
        }
    }

    fun handleUncaughtException(settings: SettingsSource?, thread: Thread, e: Throwable?) {
        val handler = target as CrashHandler
        // Locking the handler makes concurrent crashes on several threads get handled one at a
        // time.
        synchronized(handler) {
            val s = "Handling uncaught exception \"" + e + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val task = handler.worker.submitTask(UncaughtExceptionTask(handler, currentTimeMillis, e, thread, settings))
            try {
                // Blocks the crashing thread until the report task ends. A timeout or an error is
                // only logged.
                TaskUtils.await(task)
            } catch (e2: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e2: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e2)
            }
        }
    }

    fun remove(i: Int) {
        val recyclerView = (target) as RecyclerView
        val childAt: View? = recyclerView.getChildAt(i)

        // Only a child that exists at this index is passed to o and has its animation cleared
        // before the view is removed.
        if (childAt != null) {
            recyclerView.o(childAt)
            childAt.clearAnimation()
        }

        recyclerView.removeViewAt(i)
    }

    override fun u(e: Throwable) {
        AdRuntime.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", e)
        val generator = target as SignalGenerator
        val retryCount = generator.retryCount
        com.bumptech.glide.d_2.x(
            generator.reporter, "sgf", Pair("sgf_reason", e.message), Pair("se", "query_g"),
            Pair("ad_format", "BANNER"), Pair("rtype", 6.toString()), Pair("scar", "true"),
            Pair("sgi_rn", retryCount.get().toString()),
        )
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", e)
        val flag: Y6_2 = b7_2.M8
        val holder = GlobalHolder.instance
        // A failure after a successful initialization never triggers a retry, even with the flag
        // on.
        if (holder.flags.get(flag) as Boolean && !generator.initialized.get()) {
            val andIncrement = retryCount.getAndIncrement()
            val limitFlag: Y6_2 = b7_2.N8
            // getAndIncrement returns the count before the increment, so a limit of 2 retries on
            // failures seen at counts 0 and 1, and the third failure (count 2) stops retrying.
            if (andIncrement < (holder.flags.get(limitFlag) as Int)) {
                generator.initializeWebView()
            }
        }
    }

    override fun accept(value: Any?) {
        val viewModel = value as OrientationViewModel
        val orientation = target as ScreenOrientation
        // Runs the orientation change on the main dispatcher.
        Y_2.i(viewModel).launch(Dispatchers.Main) {
            viewModel.onOrientationChanged(orientation)
        }
    }

    fun shouldLogMissingId(): Boolean {
        val context = target as MeasurementContext
        if (TextUtils.isEmpty(context.identifier)) {
            val logger = context.logger
            MeasurementContext.ensureInitialized(logger)
            // Level 3 is debug. The result is true only when the identifier is empty and debug
            // logging is on.
            if (logger.isLoggable(3)) {
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        @Volatile
        var INSTANCE: ActionAdapter? = null

        @JvmStatic
        fun forSingleChar(str: String?): ActionAdapter {
            val state: ConsentState =
                if (!TextUtils.isEmpty(str) && str!!.length <= 1) {
                    ConsentStates.fromCode(str[0])
                } else {
                    ConsentState.UNINITIALIZED
                }
            // Kind 13 keeps the state as the target, which getValue returns unchanged.
            return ActionAdapter(13, state)
        }
    }
}

// Out of the build (README): members of TaggedWrapper moved here unchanged: decompiled library internals
// (CameraX, Firebase Perf, measurement consent, Crashlytics settings, Gson, WorkManager, RecyclerView, GMS) that
// nothing in the app constructs.
package app.wrapper

import A5.w_2

import B.B_2
import B.H_2
import B.z

import D.E_2
import D.I_2
import D.J_2
import D.O_2
import D.S_2
import D.i0_2

import I3.M_2
import I3.N_2
import I3.x_2

import J3.C_2

import K5.A_2

import N0.L_2

import T3.P_2
import T3.h_2
import T3.u0_2
import T3.y1_2

import android.app.Application
import android.content.SharedPreferences
import android.os.RemoteException
import android.util.Log
import android.view.Surface
import android.view.View

import androidx.camera.core.ProcessingException
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase

import billing.BillingRepository
import billing.ProductDetailsListener

import c1.U_2
import c1.V_2
import c1.j0_2
import c1.t0_2

import com.google.firebase.perf.metrics.Trace
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.Serializable
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executor

import org.json.JSONObject

class TaggedWrapper : i0_2, J_2, N_2, t3.k_2, X3.g_2, G.c_2, e.c_2, P_2,
    X3.b_2, a1.d_2, t0_2, ObjectConstructor<Any?>, e6.a_2, g4.a_2 {
    @JvmField var kind: Int = 0
    @JvmField var target: Any? = null

    constructor(kind: Int, target: Any?) { this.kind = kind; this.target = target }
    constructor(kind: Int, flag: Boolean) { this.kind = kind }

    constructor(target: u1.j_2) {
        this.kind = 18
        this.target = target.X as com.google.android.gms.internal.play_billing.e_2
    }

    constructor(target: B3.a_2) {
        this.kind = 12
        u3.B_2.j(target)
        this.target = target
    }

    /**
     * Creates a consent wrapper holding a copy of the given map.
     */
    constructor(target: EnumMap<u0_2, h_2>) : this(13, EnumMap(target))

    /**
     * This is the file that readCachedSettings opens.
     */
    constructor(target: b5.c_2) : this(26, File(target.Z as File, "com.crashlytics.settings.json"))

    /**
     * Creates a wrapper whose target depends on [storeConsents]: an empty consent map (13),
     * a new task (19), or otherwise a freshly created options bundle.
     */
    constructor(storeConsents: Int) {
        // Only codes 13 and 19 keep this kind. Any other value ends with kind 2, because
        // configureTargetOptions overwrites it.
        this.kind = storeConsents
        when (storeConsents) {
            13 -> this.target = EnumMap<u0_2, h_2>(u0_2::class.java)
            19 -> this.target = X3.q_2()
            else -> configureTargetOptions(O_2.d())
        }
    }

    constructor(target: O_2) {
        configureTargetOptions(target)
    }

    private fun configureTargetOptions(options: O_2) {
        this.kind = 2
        this.target = options
        // Read the configured target class; it stays null when not set
        var continuationClass: Class<*>? = null
        try {
            // An IllegalArgumentException from H counts as "not set", the same as null.
            continuationClass =
                options.H(H.j_2.D_3) as Class<*>?
        } catch (ex: IllegalArgumentException) {
        }

        // Only z, or no class at all, is accepted. Any other class throws before the options are
        // changed.
        if (continuationClass != null && continuationClass != z::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for $this: $continuationClass"
            )
        }
        // This is written even when already present, so the options always end up naming z.
        options.v(H.j_2.D_3, z::class.java)

        // Generate a target name if none is set yet
        var continuationName: Any? = null
        try {
            continuationName = options.H(H.j_2.C)
        } catch (ex: IllegalArgumentException) {
        }
        if (continuationName == null) {
            // The name is z's canonical name, then "-", then a random UUID, so each wrapper
            // without a name gets a distinct one.
            val nameBuilder = StringBuilder()
            nameBuilder.append(z::class.java.canonicalName)
            nameBuilder.append("-")
            nameBuilder.append(UUID.randomUUID())
            (target as O_2).v(H.j_2.C, nameBuilder.toString())
        }
    }

    fun subscribe(serviceImpl: X3.g_2) {
        val subject = S1.c_2(18, serviceImpl)
        val serviceProviderLock = X3.k_2.a
        (target as X3.q_2).d(serviceProviderLock, subject)
    }

    /**
     * Returns the stored job id and stores the next one; ids outside 0..[defaultJobs]
     * reset the stored value and yield 0.
     */
    fun allocateJobId(defaultJobs: Int): Int {
        // The lock is on the class, so all wrappers share it and two callers cannot read the same
        // stored id.
        synchronized(TaggedWrapper::class.java) {
            val database = target as WorkDatabase
            // j() in the finally block runs even when the read or the write throws.
            database.c()
            val nextJobSchedulerIdWithRange: Int
            try {
                val value =
                    database.p().B("next_job_scheduler_id")
                // A missing value counts as 0.
                nextJobSchedulerIdWithRange = value?.toInt() ?: 0

                // Update new Id.
                val nextId =
                    if (nextJobSchedulerIdWithRange == Int.MAX_VALUE) 0 else nextJobSchedulerIdWithRange + 1
                database.p().G(
                    E1.c_2(
                        nextId,
                        "next_job_scheduler_id"
                    )
                )
                database.m()
            } finally {
                database.j()
            }
            // Check to see if it's out of range of the defaultJobs we can handle.
            return if (nextJobSchedulerIdWithRange in 0..defaultJobs) {
                nextJobSchedulerIdWithRange
            } else {
                (target as WorkDatabase).p()
                    .G(E1.c_2(1, "next_job_scheduler_id"))
                0
            }
        }
    }

    override fun C(): D.N_2 {
        return target as O_2
    }

    override fun M(): D.j0_2 =
        E_2(S_2.a(target as O_2))

    override fun b(): Int =
        (target as q2.r_2).b()

    override fun close() {
        (target as q2.r_2).close()
    }

    override fun e(): Surface? =
        (target as q2.r_2).e()

    override fun h(): B_2? {
        if ((target as q2.r_2).h() != null) {
            com.google.android.gms.internal.play_billing.B_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun w(): B_2? {
        if ((target as q2.r_2).w() != null) {
            com.google.android.gms.internal.play_billing.B_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun l(): Int =
        (target as q2.r_2).l()

    override fun m() {
        (target as q2.r_2).m()
    }

    override fun getWidth(): Int =
        (target as q2.r_2).getWidth()

    override fun r(): Int =
        (target as q2.r_2).r()

    override fun v(
        transformNode: I_2,
        executor: Executor
    ) {
        val requestListener = A.f(4, this, transformNode)
        (target as q2.r_2).v(requestListener, executor)
    }

    override fun s(t: Throwable) {
        B.c_2.u(
            "SurfaceProcessorNode",
            "Downstream node failed to provide Surface.",
            t
        )
    }

    override fun d(o: Any?) {
        val outputPair = o as M.m_2
        try {
            val surfaceProcessor = (target as E3.e_2).X as M.e_2
            // When a0 is set, the output is closed here rather than handed to the processor, so it
            // is not left open.
            if (surfaceProcessor.a0.get()) {
                outputPair.close()
            } else {
                surfaceProcessor.b(w_2(10, surfaceProcessor, outputPair), H_2(8, outputPair))
            }
        } catch (e: ProcessingException) {
            B.c_2.h(
                "SurfaceProcessorNode",
                "Failed to send SurfaceOutput to SurfaceProcessor.",
                e
            )
        }
    }

    /**
     * Maps a numeric consent source code to its status and stores it for [key].
     */
    fun setConsentFromCode(key: u0_2?, value: Int) {
        var consent: h_2 = h_2.UNSET
        // Both -20 and 0 map to API. Any code not listed stays UNSET; for example, 5 gives UNSET
        // and 30 gives INITIALIZATION.
        if (value == -10) {
            consent = h_2.MANIFEST
        } else if (value == -20) {
            consent = h_2.API
        } else if (value == -30) {
            consent = h_2.TCF
        } else if (value == 0) {
            consent = h_2.API
        } else if (value == 30) {
            consent = h_2.INITIALIZATION
        }
        setConsentStatus(key, consent)
    }

    fun setConsentStatus(key: u0_2?, value: h_2?) {
        @Suppress("UNCHECKED_CAST")
        val consentMap = target as EnumMap<u0_2, h_2?>
        consentMap[key] = value
    }

    override fun toString(): String {
        if (kind == 13) {
            // "1" followed by one status code per consent type, UNSET where none is stored.
            @Suppress("UNCHECKED_CAST")
            val consentMap = target as EnumMap<u0_2, h_2?>
            // The result is one character longer than the number of consent types, in enum order,
            // which is the layout fromConsentString reads back.
            val csBuilder = StringBuilder("1")
            val consentTypes = u0_2.values()
            for (consentType in consentTypes) {
                val code =
                    (consentMap[consentType] ?: h_2.UNSET).e
                csBuilder.append(code)
            }
            return csBuilder.toString()
        }
        return super.toString()
    }

    override fun n() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    override fun g(intent: Any?) {
        val result = intent as e.b_2
        val fragmentManager = target as N0.P_2
        // An empty queue yields null, and then only a warning is logged.
        val request = fragmentManager.E_3.pollFirst() as L_2?
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
        } else {
            val fragmentWho = request.e
            val fragment = fragmentManager.c.o(fragmentWho)
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $fragmentWho")
            } else {
                fragment.x(request.X, result.e, result.X)
            }
        }
    }

    override fun i(): Int {
        val layoutManager = target as U_2
        return layoutManager.o - layoutManager.D()
    }

    override fun o(index: Int): View =
        (target as U_2).u(index)

    override fun p(): Int =
        (target as U_2).G()

    override fun k(child: View): Int {
        val lp = child.layoutParams as V_2
        // The result is the top including decoration inset and margin. For example, top 100, inset
        // 8 and margin 4 give 88.
        return child.top - lp.b.top - lp.topMargin
    }

    override fun u(child: View): Int {
        val lp = child.layoutParams as V_2
        // The result is the bottom including inset and margin. For example, bottom 200, inset 8
        // and margin 4 give 212.
        return child.bottom + lp.b.bottom + lp.bottomMargin
    }

    fun onPurchasesUpdated(billingResult: X1.d_2, purchases: List<*>) {
        val responseCode = billingResult.b
        val billingRepository = target as BillingRepository

        // Only response code 0 with purchases that handlePurchases accepts skips the reset below.
        if (responseCode == 0 && billingRepository.handlePurchases(purchases)) return

        // On any error, the app is treated as not purchased.
        val sharedPref = billingRepository.preferences.X as SharedPreferences
        sharedPref.edit().putBoolean(
            "IS_APP_PURCHASED",
            false
        ).apply()

        // On error, query the product details again.
        if (billingRepository.connection.a() &&
            billingRepository.billingClient != null
        ) {
            try {
                val action = u1.j_2(19, false)
                val product = x_2()
                product.a = "acmeapps.gps.navigation.live"
                product.b = "inapp"
                action.m(listOf(product.a()))
                // This wrapper gets kind 18 from the u1.j_2 constructor.
                val bcpl = TaggedWrapper(action)
                billingRepository.billingClient.b(
                    bcpl,
                    ProductDetailsListener(billingRepository)
                )
            } catch (e: Exception) {
                // Query failures are ignored.
            }
        }
    }

    fun animateChange(
        oldHolder: j0_2,
        preInfo: c1.P_2?,
        postInfo: c1.P_2
    ) {
        val recyclerView = target as RecyclerView
        oldHolder.p(false)
        val animator = recyclerView.J0 as c1.m_2
        // With no preInfo, or an unchanged position, the holder is hidden with alpha 0 and queued
        // in animator.i instead of being animated between positions.
        val started = if (preInfo != null && (preInfo.a != postInfo.a || preInfo.b != postInfo.b)) {
            animator.g(oldHolder, preInfo.a, preInfo.b, postInfo.a, postInfo.b)
        } else {
            animator.l(oldHolder)
            oldHolder.a.alpha = 0.0f
            animator.i.add(oldHolder)
            true
        }
        // T() is called only when an animation was started or queued.
        if (started) {
            recyclerView.T()
        }
    }

    fun animateMove(
        holder: j0_2,
        info: c1.P_2,
        toInfo: c1.P_2?
    ) {
        val recyclerView = target as RecyclerView
        recyclerView.a0.j(holder)
        recyclerView.f(holder)
        holder.p(false)
        val animator = recyclerView.J0 as c1.m_2
        val fromLeft = info.a
        val fromTop = info.b
        val itemView = holder.a
        // With no toInfo, the view's current layout position is the destination.
        val toLeft = if (toInfo == null) itemView.left else toInfo.a
        val toTop = if (toInfo == null) itemView.top else toInfo.b
        val started = if (!holder.j() && (fromLeft != toLeft || fromTop != toTop)) {
            // The view is laid out at its destination before g runs. For example, moving from
            // (0,0) to (0,120) with height 60 lays it out at top 120 and bottom 180.
            itemView.layout(toLeft, toTop, itemView.width + toLeft, itemView.height + toTop)
            animator.g(holder, fromLeft, fromTop, toLeft, toTop)
        } else {
            animator.l(holder)
            animator.h.add(holder)
            true
        }
        if (started) {
            recyclerView.T()
        }
    }

    override fun c() {
        val requestListener = target as u3.l_2
        try {
            val binderProxy = requestListener as u3.N_2
            val parcel = binderProxy.L1()
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is expected.
                binderProxy.X.transact(2, parcel, null, 1)
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle()
            }
        } catch (ignored: RemoteException) {
            // Failures of this one-way call are ignored.
        }
    }

    override fun f(resultCode: Int, resultData: Serializable?) {
        val result = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (resultCode == 7
            || resultCode == 8
            || resultCode == 6
        ) {
            // Only codes 6, 7 and 8 log resultData, which must then be a Throwable or null for
            // this cast.
            Log.e("ProfileInstaller", result, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", result)
        }

        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun a_4(): Any? {
        return when (kind) {
            5 -> {
                val application = (target as L5.c_2).X as Application
                I3.e_2(application)
            }

            else -> {
                // A wrapper built with the (kind, flag) constructor has a null target and ends up
                // here with IllegalStateException.
                val provider = target as M_2? ?: throw IllegalStateException()
                provider.a_4()
            }
        }
    }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var settingsJson: JSONObject? = null
        var inputStream: FileInputStream? = null
        try {
            val file = target as File
            // A missing file returns null without an error log. Read or JSON failures are logged
            // and also return null.
            if (file.exists()) {
                inputStream = FileInputStream(file)
                settingsJson = JSONObject(W4.g_2.j(inputStream))
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // This also runs when no stream was opened, passing null.
            W4.g_2.c(inputStream, "Error while closing settings cache file.")
        }
        return settingsJson
    }

    override fun j(url: String?, code: Int, error: IOException?, data: ByteArray?, headers: Map<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        (target as y1_2).M(
            url, code, error, data, headers as Map<String, List<String>>
        )
    }

    override fun construct(): Any? {
        val t = target

        return when (kind) {
            24 -> { // Allocation without a constructor
                val type = t as Class<*>
                try {
                    // No constructor runs, so fields keep their default values.
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        ("Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type,"
                                + " or adding a no-args constructor may fix this problem."), e
                    )
                }
            }

            else -> { // Constructor instance creation
                val constructor = t as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        ("Failed to invoke constructor '"
                                + X5.c_2.b(constructor) + "' with no args"), e
                    )
                } catch (e: InvocationTargetException) {
                    // Report the exception thrown by the constructor itself.
                    throw RuntimeException(
                        ("Failed to invoke constructor '"
                                + X5.c_2.b(constructor) + "' with no args"), e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        ("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain "
                                + "ReflectionAccessFilter" + " features require Java >= 9"
                                + " to work correctly. If you are not using"
                                + " ReflectionAccessFilter, report this to" + " the Gson maintainers."), e
                    )
                }
            }
        }
    }

    override fun x(client: Any?, taskSource: Any?) {
        val eventTaskSource = taskSource as X3.j_2
        val task = client as J3.l_2
        val request = target as N3.h_2
        val service = task.t() as C_2
        val callback = J3.f(0, eventTaskSource)
        val parcel = service.L1()
        // The request, callback binder and null string are written in the order the receiving side
        // reads them.
        J3.b_2.b(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        service.v3(parcel, 63)
    }

    override fun y(`object`: X3.i): Any? {
        return (target as Callable<*>).call()
    }

    override fun q() {
        val fragment = target as e6.i
        // M0 is cleared before the early returns, so it is reset even when the activity is going
        // away.
        fragment.M0 = false
        val activity = fragment.A()
        if (activity.isFinishing || activity.isDestroyed ||
            activity.isChangingConfigurations) {
            return
        }
        fragment.I()
    }

    override fun t() {
        val fragment = target as e6.i
        fragment.M0 = false
        val activity = fragment.A()
        if (activity.isFinishing || activity.isDestroyed ||
            activity.isChangingConfigurations) {
            return
        }
        // K() is skipped when I0 is already set.
        if (fragment.I0 != null) {
            return
        }

        fragment.K()
    }

    fun buildTraceMetric(): A_2 {
        val build = A_2.N()
        build.n((target as Trace).Z)
        build.l((target as Trace).g0.e)
        build.m((target as Trace).g0.b((target as Trace).h0))
        for (counter in (target as Trace).a0.values) {
            build.k(counter.X.get(), counter.e)
        }
        val subtraces: MutableList<Trace> = (target as Trace).d0
        if (!subtraces.isEmpty()) {
            for (trace in subtraces) {
                // Each subtrace is converted recursively through a kind 4 wrapper.
                build.j(TaggedWrapper(4, trace).buildTraceMetric())
            }
        }
        val attributes = (target as Trace).attributes
        build.i()
        A_2.y(
            build.X as A_2
        ).putAll(attributes)
        val sessions: MutableList<G5.a_2?> = (target as Trace).c0

        val sessionList: List<G5.a_2?>
        // A copy is taken under the list's own lock, and null sessions are dropped from it.
        synchronized(sessions) {
            val validSessions: MutableList<G5.a_2?> = ArrayList<G5.a_2?>()
            for (session in sessions) {
                if (session != null) {
                    validSessions.add(session)
                }
            }
            sessionList = Collections.unmodifiableList(validSessions)
        }
        val perfSessions = G5.a_2.b(sessionList)
        // When b returns null, no sessions are added.
        if (perfSessions != null) {
            val listPerfSession = perfSessions.asList()
            build.i()
            A_2.A(
                build.X as A_2,
                listPerfSession
            )
        }

        return build.g() as A_2
    }

    companion object {
        /**
         * Parses a consent string of the form "1" followed by one status code per consent type;
         * unknown codes map to UNSET. Other strings yield an empty consent map.
         */
        @JvmStatic
        fun fromConsentString(consents: String): TaggedWrapper {
            val consentMap = EnumMap<u0_2, h_2>(u0_2::class.java)
            // Without a leading '1', the string is not parsed and an empty consent map is
            // returned.
            if (consents.length >= u0_2.values().size && consents[0] == '1') {
                var index = 1
                for (consentType in u0_2.values()) {
                    val code = consents[index]
                    index++
                    var status = h_2.UNSET
                    for (candidate in h_2.values()) {
                        if (candidate.e == code) {
                            status = candidate
                            break
                        }
                    }
                    consentMap[consentType] = status
                }
                return TaggedWrapper(consentMap)
            }
            return TaggedWrapper(13)
        }
    }
class TaggedWrapper : i0_2, J_2, N_2, t3.k_2, X3.g_2, G.c_2, e.c_2, P_2,
    X3.b_2, a1.d_2, t0_2, ObjectConstructor<Any?>, e6.a_2, g4.a_2 {
    @JvmField var kind: Int = 0
    @JvmField var target: Any? = null
    constructor(kind: Int, flag: Boolean) { this.kind = kind }

    constructor(target: u1.j_2) {
        this.kind = 18
        this.target = target.X as com.google.android.gms.internal.play_billing.e_2
    }

    constructor(target: B3.a_2) {
        this.kind = 12
        u3.B_2.j(target)
        this.target = target
    }

    /**
     * Creates a consent wrapper holding a copy of the given map.
     */
    constructor(target: EnumMap<u0_2, h_2>) : this(13, EnumMap(target))

    /**
     * This is the file that readCachedSettings opens.
     */
    constructor(target: b5.c_2) : this(26, File(target.Z as File, "com.crashlytics.settings.json"))

    /**
     * Creates a wrapper whose target depends on [storeConsents]: an empty consent map (13),
     * a new task (19), or otherwise a freshly created options bundle.
     */
    constructor(storeConsents: Int) {
        // Only codes 13 and 19 keep this kind. Any other value ends with kind 2, because
        // configureTargetOptions overwrites it.
        this.kind = storeConsents
        when (storeConsents) {
            13 -> this.target = EnumMap<u0_2, h_2>(u0_2::class.java)
            19 -> this.target = X3.q_2()
            else -> configureTargetOptions(O_2.d())
        }
    }

    constructor(target: O_2) {
        configureTargetOptions(target)
    }

    private fun configureTargetOptions(options: O_2) {
        this.kind = 2
        this.target = options
        // Read the configured target class; it stays null when not set
        var continuationClass: Class<*>? = null
        try {
            // An IllegalArgumentException from H counts as "not set", the same as null.
            continuationClass =
                options.H(H.j_2.D_3) as Class<*>?
        } catch (ex: IllegalArgumentException) {
        }

        // Only z, or no class at all, is accepted. Any other class throws before the options are
        // changed.
        if (continuationClass != null && continuationClass != z::class.java) {
            throw IllegalArgumentException(
                "Invalid target class configuration for $this: $continuationClass"
            )
        }
        // This is written even when already present, so the options always end up naming z.
        options.v(H.j_2.D_3, z::class.java)

        // Generate a target name if none is set yet
        var continuationName: Any? = null
        try {
            continuationName = options.H(H.j_2.C)
        } catch (ex: IllegalArgumentException) {
        }
        if (continuationName == null) {
            // The name is z's canonical name, then "-", then a random UUID, so each wrapper
            // without a name gets a distinct one.
            val nameBuilder = StringBuilder()
            nameBuilder.append(z::class.java.canonicalName)
            nameBuilder.append("-")
            nameBuilder.append(UUID.randomUUID())
            (target as O_2).v(H.j_2.C, nameBuilder.toString())
        }
    }

    fun subscribe(serviceImpl: X3.g_2) {
        val subject = S1.c_2(18, serviceImpl)
        val serviceProviderLock = X3.k_2.a
        (target as X3.q_2).d(serviceProviderLock, subject)
    }

    /**
     * Returns the stored job id and stores the next one; ids outside 0..[defaultJobs]
     * reset the stored value and yield 0.
     */
    fun allocateJobId(defaultJobs: Int): Int {
        // The lock is on the class, so all wrappers share it and two callers cannot read the same
        // stored id.
        synchronized(TaggedWrapper::class.java) {
            val database = target as WorkDatabase
            // j() in the finally block runs even when the read or the write throws.
            database.c()
            val nextJobSchedulerIdWithRange: Int
            try {
                val value =
                    database.p().B("next_job_scheduler_id")
                // A missing value counts as 0.
                nextJobSchedulerIdWithRange = value?.toInt() ?: 0

                // Update new Id.
                val nextId =
                    if (nextJobSchedulerIdWithRange == Int.MAX_VALUE) 0 else nextJobSchedulerIdWithRange + 1
                database.p().G(
                    E1.c_2(
                        nextId,
                        "next_job_scheduler_id"
                    )
                )
                database.m()
            } finally {
                database.j()
            }
            // Check to see if it's out of range of the defaultJobs we can handle.
            return if (nextJobSchedulerIdWithRange in 0..defaultJobs) {
                nextJobSchedulerIdWithRange
            } else {
                (target as WorkDatabase).p()
                    .G(E1.c_2(1, "next_job_scheduler_id"))
                0
            }
        }
    }

    override fun C(): D.N_2 {
        return target as O_2
    }

    override fun M(): D.j0_2 =
        E_2(S_2.a(target as O_2))

    override fun b(): Int =
        (target as q2.r_2).b()

    override fun close() {
        (target as q2.r_2).close()
    }

    override fun e(): Surface? =
        (target as q2.r_2).e()

    override fun h(): B_2? {
        if ((target as q2.r_2).h() != null) {
            com.google.android.gms.internal.play_billing.B_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun w(): B_2? {
        if ((target as q2.r_2).w() != null) {
            com.google.android.gms.internal.play_billing.B_2.g("Pending request should not be null", false)
            throw NullPointerException()
        }
        return null
    }

    override fun l(): Int =
        (target as q2.r_2).l()

    override fun m() {
        (target as q2.r_2).m()
    }

    override fun getWidth(): Int =
        (target as q2.r_2).getWidth()

    override fun r(): Int =
        (target as q2.r_2).r()

    override fun v(
        transformNode: I_2,
        executor: Executor
    ) {
        val requestListener = A.f(4, this, transformNode)
        (target as q2.r_2).v(requestListener, executor)
    }

    override fun s(t: Throwable) {
        B.c_2.u(
            "SurfaceProcessorNode",
            "Downstream node failed to provide Surface.",
            t
        )
    }

    override fun d(o: Any?) {
        val outputPair = o as M.m_2
        try {
            val surfaceProcessor = (target as E3.e_2).X as M.e_2
            // When a0 is set, the output is closed here rather than handed to the processor, so it
            // is not left open.
            if (surfaceProcessor.a0.get()) {
                outputPair.close()
            } else {
                surfaceProcessor.b(w_2(10, surfaceProcessor, outputPair), H_2(8, outputPair))
            }
        } catch (e: ProcessingException) {
            B.c_2.h(
                "SurfaceProcessorNode",
                "Failed to send SurfaceOutput to SurfaceProcessor.",
                e
            )
        }
    }

    /**
     * Maps a numeric consent source code to its status and stores it for [key].
     */
    fun setConsentFromCode(key: u0_2?, value: Int) {
        var consent: h_2 = h_2.UNSET
        // Both -20 and 0 map to API. Any code not listed stays UNSET; for example, 5 gives UNSET
        // and 30 gives INITIALIZATION.
        if (value == -10) {
            consent = h_2.MANIFEST
        } else if (value == -20) {
            consent = h_2.API
        } else if (value == -30) {
            consent = h_2.TCF
        } else if (value == 0) {
            consent = h_2.API
        } else if (value == 30) {
            consent = h_2.INITIALIZATION
        }
        setConsentStatus(key, consent)
    }

    fun setConsentStatus(key: u0_2?, value: h_2?) {
        @Suppress("UNCHECKED_CAST")
        val consentMap = target as EnumMap<u0_2, h_2?>
        consentMap[key] = value
    }

    override fun toString(): String {
        if (kind == 13) {
            // "1" followed by one status code per consent type, UNSET where none is stored.
            @Suppress("UNCHECKED_CAST")
            val consentMap = target as EnumMap<u0_2, h_2?>
            // The result is one character longer than the number of consent types, in enum order,
            // which is the layout fromConsentString reads back.
            val csBuilder = StringBuilder("1")
            val consentTypes = u0_2.values()
            for (consentType in consentTypes) {
                val code =
                    (consentMap[consentType] ?: h_2.UNSET).e
                csBuilder.append(code)
            }
            return csBuilder.toString()
        }
        return super.toString()
    }

    override fun n() {
        Log.d(
            "ProfileInstaller",
            "DIAGNOSTIC_PROFILE_IS_COMPRESSED"
        )
    }

    override fun g(intent: Any?) {
        val result = intent as e.b_2
        val fragmentManager = target as N0.P_2
        // An empty queue yields null, and then only a warning is logged.
        val request = fragmentManager.E_3.pollFirst() as L_2?
        if (request == null) {
            Log.w("FragmentManager", "No IntentSenders were started for $this")
        } else {
            val fragmentWho = request.e
            val fragment = fragmentManager.c.o(fragmentWho)
            if (fragment == null) {
                Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment $fragmentWho")
            } else {
                fragment.x(request.X, result.e, result.X)
            }
        }
    }

    override fun i(): Int {
        val layoutManager = target as U_2
        return layoutManager.o - layoutManager.D()
    }

    override fun o(index: Int): View =
        (target as U_2).u(index)

    override fun p(): Int =
        (target as U_2).G()

    override fun k(child: View): Int {
        val lp = child.layoutParams as V_2
        // The result is the top including decoration inset and margin. For example, top 100, inset
        // 8 and margin 4 give 88.
        return child.top - lp.b.top - lp.topMargin
    }

    override fun u(child: View): Int {
        val lp = child.layoutParams as V_2
        // The result is the bottom including inset and margin. For example, bottom 200, inset 8
        // and margin 4 give 212.
        return child.bottom + lp.b.bottom + lp.bottomMargin
    }

    fun animateChange(
        oldHolder: j0_2,
        preInfo: c1.P_2?,
        postInfo: c1.P_2
    ) {
        val recyclerView = target as RecyclerView
        oldHolder.p(false)
        val animator = recyclerView.J0 as c1.m_2
        // With no preInfo, or an unchanged position, the holder is hidden with alpha 0 and queued
        // in animator.i instead of being animated between positions.
        val started = if (preInfo != null && (preInfo.a != postInfo.a || preInfo.b != postInfo.b)) {
            animator.g(oldHolder, preInfo.a, preInfo.b, postInfo.a, postInfo.b)
        } else {
            animator.l(oldHolder)
            oldHolder.a.alpha = 0.0f
            animator.i.add(oldHolder)
            true
        }
        // T() is called only when an animation was started or queued.
        if (started) {
            recyclerView.T()
        }
    }

    fun animateMove(
        holder: j0_2,
        info: c1.P_2,
        toInfo: c1.P_2?
    ) {
        val recyclerView = target as RecyclerView
        recyclerView.a0.j(holder)
        recyclerView.f(holder)
        holder.p(false)
        val animator = recyclerView.J0 as c1.m_2
        val fromLeft = info.a
        val fromTop = info.b
        val itemView = holder.a
        // With no toInfo, the view's current layout position is the destination.
        val toLeft = if (toInfo == null) itemView.left else toInfo.a
        val toTop = if (toInfo == null) itemView.top else toInfo.b
        val started = if (!holder.j() && (fromLeft != toLeft || fromTop != toTop)) {
            // The view is laid out at its destination before g runs. For example, moving from
            // (0,0) to (0,120) with height 60 lays it out at top 120 and bottom 180.
            itemView.layout(toLeft, toTop, itemView.width + toLeft, itemView.height + toTop)
            animator.g(holder, fromLeft, fromTop, toLeft, toTop)
        } else {
            animator.l(holder)
            animator.h.add(holder)
            true
        }
        if (started) {
            recyclerView.T()
        }
    }

    override fun c() {
        val requestListener = target as u3.l_2
        try {
            val binderProxy = requestListener as u3.N_2
            val parcel = binderProxy.L1()
            try {
                // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is expected.
                binderProxy.X.transact(2, parcel, null, 1)
            } finally {
                // The parcel is recycled even when transact throws.
                parcel.recycle()
            }
        } catch (ignored: RemoteException) {
            // Failures of this one-way call are ignored.
        }
    }

    override fun f(resultCode: Int, resultData: Serializable?) {
        val result = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        if (resultCode == 7
            || resultCode == 8
            || resultCode == 6
        ) {
            // Only codes 6, 7 and 8 log resultData, which must then be a Throwable or null for
            // this cast.
            Log.e("ProfileInstaller", result, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", result)
        }

        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    override fun a_4(): Any? {
        return when (kind) {
            5 -> {
                val application = (target as L5.c_2).X as Application
                I3.e_2(application)
            }

            else -> {
                // A wrapper built with the (kind, flag) constructor has a null target and ends up
                // here with IllegalStateException.
                val provider = target as M_2? ?: throw IllegalStateException()
                provider.a_4()
            }
        }
    }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }

        var settingsJson: JSONObject? = null
        var inputStream: FileInputStream? = null
        try {
            val file = target as File
            // A missing file returns null without an error log. Read or JSON failures are logged
            // and also return null.
            if (file.exists()) {
                inputStream = FileInputStream(file)
                settingsJson = JSONObject(W4.g_2.j(inputStream))
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // This also runs when no stream was opened, passing null.
            W4.g_2.c(inputStream, "Error while closing settings cache file.")
        }
        return settingsJson
    }

    override fun j(url: String?, code: Int, error: IOException?, data: ByteArray?, headers: Map<*, *>?) {
        @Suppress("UNCHECKED_CAST")
        (target as y1_2).M(
            url, code, error, data, headers as Map<String, List<String>>
        )
    }

    override fun construct(): Any? {
        val t = target

        return when (kind) {
            24 -> { // Allocation without a constructor
                val type = t as Class<*>
                try {
                    // No constructor runs, so fields keep their default values.
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        ("Unable to create instance of " + type
                                + ". Registering an InstanceCreator or a TypeAdapter for this type,"
                                + " or adding a no-args constructor may fix this problem."), e
                    )
                }
            }

            else -> { // Constructor instance creation
                val constructor = t as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        ("Failed to invoke constructor '"
                                + X5.c_2.b(constructor) + "' with no args"), e
                    )
                } catch (e: InvocationTargetException) {
                    // Report the exception thrown by the constructor itself.
                    throw RuntimeException(
                        ("Failed to invoke constructor '"
                                + X5.c_2.b(constructor) + "' with no args"), e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        ("Unexpected IllegalAccessException occurred (Gson 2.11.0). Certain "
                                + "ReflectionAccessFilter" + " features require Java >= 9"
                                + " to work correctly. If you are not using"
                                + " ReflectionAccessFilter, report this to" + " the Gson maintainers."), e
                    )
                }
            }
        }
    }

    override fun x(client: Any?, taskSource: Any?) {
        val eventTaskSource = taskSource as X3.j_2
        val task = client as J3.l_2
        val request = target as N3.h_2
        val service = task.t() as C_2
        val callback = J3.f(0, eventTaskSource)
        val parcel = service.L1()
        // The request, callback binder and null string are written in the order the receiving side
        // reads them.
        J3.b_2.b(parcel, request)
        parcel.writeStrongBinder(callback)
        parcel.writeString(null)
        service.v3(parcel, 63)
    }

    override fun y(`object`: X3.i): Any? {
        return (target as Callable<*>).call()
    }

    override fun q() {
        val fragment = target as e6.i
        // M0 is cleared before the early returns, so it is reset even when the activity is going
        // away.
        fragment.M0 = false
        val activity = fragment.A()
        if (activity.isFinishing || activity.isDestroyed ||
            activity.isChangingConfigurations) {
            return
        }
        fragment.I()
    }

    override fun t() {
        val fragment = target as e6.i
        fragment.M0 = false
        val activity = fragment.A()
        if (activity.isFinishing || activity.isDestroyed ||
            activity.isChangingConfigurations) {
            return
        }
        // K() is skipped when I0 is already set.
        if (fragment.I0 != null) {
            return
        }

        fragment.K()
    }

    fun buildTraceMetric(): A_2 {
        val build = A_2.N()
        build.n((target as Trace).Z)
        build.l((target as Trace).g0.e)
        build.m((target as Trace).g0.b((target as Trace).h0))
        for (counter in (target as Trace).a0.values) {
            build.k(counter.X.get(), counter.e)
        }
        val subtraces: MutableList<Trace> = (target as Trace).d0
        if (!subtraces.isEmpty()) {
            for (trace in subtraces) {
                // Each subtrace is converted recursively through a kind 4 wrapper.
                build.j(TaggedWrapper(4, trace).buildTraceMetric())
            }
        }
        val attributes = (target as Trace).attributes
        build.i()
        A_2.y(
            build.X as A_2
        ).putAll(attributes)
        val sessions: MutableList<G5.a_2?> = (target as Trace).c0

        val sessionList: List<G5.a_2?>
        // A copy is taken under the list's own lock, and null sessions are dropped from it.
        synchronized(sessions) {
            val validSessions: MutableList<G5.a_2?> = ArrayList<G5.a_2?>()
            for (session in sessions) {
                if (session != null) {
                    validSessions.add(session)
                }
            }
            sessionList = Collections.unmodifiableList(validSessions)
        }
        val perfSessions = G5.a_2.b(sessionList)
        // When b returns null, no sessions are added.
        if (perfSessions != null) {
            val listPerfSession = perfSessions.asList()
            build.i()
            A_2.A(
                build.X as A_2,
                listPerfSession
            )
        }

        return build.g() as A_2
    }

    companion object {
        /**
         * Parses a consent string of the form "1" followed by one status code per consent type;
         * unknown codes map to UNSET. Other strings yield an empty consent map.
         */
        @JvmStatic
        fun fromConsentString(consents: String): TaggedWrapper {
            val consentMap = EnumMap<u0_2, h_2>(u0_2::class.java)
            // Without a leading '1', the string is not parsed and an empty consent map is
            // returned.
            if (consents.length >= u0_2.values().size && consents[0] == '1') {
                var index = 1
                for (consentType in u0_2.values()) {
                    val code = consents[index]
                    index++
                    var status = h_2.UNSET
                    for (candidate in h_2.values()) {
                        if (candidate.e == code) {
                            status = candidate
                            break
                        }
                    }
                    consentMap[consentType] = status
                }
                return TaggedWrapper(consentMap)
            }
            return TaggedWrapper(13)
        }
    }
}

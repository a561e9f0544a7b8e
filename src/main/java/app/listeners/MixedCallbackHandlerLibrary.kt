// Out of the build (README, "Out of the build"): members of MixedCallbackHandler moved here unchanged. They
// are decompiled library internals that R8 merged into the class and that nothing in the app constructs:
// Firebase Messaging's topic subscribe (O) and token reply (y) and its completion kinds 11 to 13 of
// onComplete, androidx.core's InputConnectionCompat.commitContent, CameraX's ZSL image reader (c), session
// and repeating-request completers (h) and an Observer (m). The real libraries do this work.
package app.listeners

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import com.google.android.gms.internal.ads.Zo
import com.google.android.gms.tasks.RuntimeExecutionException
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture

/**
 * Every method casts target or its argument to the type its branch expects. A handler built with a
 * mismatched kind and target therefore throws ClassCastException when called. kind is read only in
 * h and onComplete.
 */
class MixedCallbackHandler(val kind: Int, val target: Any?) : W.i, androidx.lifecycle.H_2, D.I_2, X3.h_2, X3.b_2, X3.d_2 {

    override fun O(o: Any?): X3.q_2 {
        val topic = target as String
        val subscriber = o as w5.t_2
        // "S" marks a subscribe operation
        val operation = w5.q_2("S", topic)
        val store = subscriber.h
        // The operation is recorded under the store's lock before it is started below.
        synchronized(store) {
            store.b.o(operation.c)
        }
        val completion = X3.j_2()
        subscriber.a(operation, completion)
        // The task is taken from the completion object handed to subscriber.a and returned without
        // waiting for it to finish.
        val task = completion.a
        subscriber.h()
        return task
    }

    fun commitContent(contentInfo: i2.a_2, flags: Int, bundle: Bundle?): Boolean {
        var opts = bundle
        // SDK_INT is read once, so both version checks below compare the same value.
        val sdk = Build.VERSION.SDK_INT
        var committed = false
        // Permission handling applies only from API 25, and only when flag bit 1 is set.
        if (sdk >= 25 && (flags and 1) != 0) {
            try {
                (contentInfo.X as y0.g_2).e()
            } catch (ex: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex)
                // If the permission request fails, nothing is committed and false is returned.
                return committed
            }
            // The content info is added only on this branch. Below API 25, or without bit 1, the
            // caller's bundle passes through untouched and may stay null.
            val inputContentInfo = (contentInfo.X as y0.g_2).a() as Parcelable
            // Copies the caller's bundle instead of adding the extra to it.
            opts = if (opts == null) Bundle() else Bundle(opts)
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        val impl = contentInfo.X as y0.g_2
        // Each call commits a clip with exactly one item.
        val data = ClipData(impl.description, ClipData.Item(impl.b()))
        val builder: t0.c_2
        // API 31+ uses the platform builder; older versions fill the compat fields directly. Both
        // use source value 2.
        if (sdk >= 31) {
            builder = h.p_2(data, 2)
        } else {
            val compatBuilder = t0.d_2()
            builder = compatBuilder
            compatBuilder.X = data
            compatBuilder.Y = 2
        }
        builder.g(impl.f())
        builder.a(opts)
        // The flags from impl.f() and the bundle, which may be a copy, are set before build, so
        // the built content carries both.
        val content = builder.build()
        // Only a null result counts as committed.
        if (t0.P_2.m(target as n.u_2, content) == null) {
            committed = true
        }
        return committed
    }

    override fun c(reader: D.J_2) {
        val control = target as u.f0_2
        // Only IllegalStateException is caught; any other exception from the reader or from
        // control.X.n propagates to the caller.
        try {
            val image = reader.h()
            // When no image is returned, nothing is passed on and nothing is logged.
            if (image != null) {
                control.X.n(image)
            }
        } catch (ex: IllegalStateException) {
            // A failed acquire is logged and the frame is skipped instead of propagating the
            // exception.
            B.c_2.g("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + ex.message)
        }
    }

    /**
     * Kind 4 hands the update to session.X.execute and returns at once. Every other kind stores
     * the completer in request.a0 without completing it. The returned string only labels the wait,
     * such as WaitForRepeatingRequestStart followed by the request.
     */
    override fun h(completer: W.h_2): Any = when (kind) {
        4 -> {
            val session = target as u.h_2
            val update = j0.m_2(2, session, completer)
            session.X.execute(update)
            "updateSessionConfigAsync"
        }
        else -> {
            val request = target as Zo
            request.a0 = completer
            "WaitForRepeatingRequestStart[$request]"
        }
    }

    /**
     * The value is passed on unchanged, null included.
     */
    override fun m(o: Any?) {
        (target as u.p_2).h(o)
    }

    override fun onComplete(task: X3.i) {
        // Kinds other than 11, 12 and 13 do nothing.
        when (kind) {
            11 -> w5.w_2.b(target as Intent)
            12 -> (target as w5.y_2).b.d(null)
            // cancel(false) lets a task that is already running finish without being interrupted.
            13 -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    @Throws(IOException::class)
    override fun y(task: X3.i): Any? {
        // y accepts only X3.q_2 tasks; any other task type throws ClassCastException before the
        // lock is taken.
        val result = task as X3.q_2
        // Under the task's lock, cancellation is checked first, then failure, then the result is
        // read.
        val value = synchronized(result.a) {
            u3.B_2.l("Task is not yet complete", result.c)
            if (result.d) {
                throw CancellationException("Task is already canceled.")
            }
            // An IOException failure is rethrown as is; any other failure is wrapped.
            if (IOException::class.java.isInstance(result.f)) {
                throw IOException::class.java.cast(result.f)
            }
            val failure = result.f
            if (failure != null) {
                throw RuntimeExecutionException(failure)
            }
            result.e
        }
        // A missing bundle is reported the same way as an unreachable service.
        val bundle = value as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // the response carries a token, an unregistered marker or an error
        var token = bundle.getString("registration_id")
        // Checks registration_id, then unregistered, then error. "RST" becomes INSTANCE_ID_RESET
        // and any other error text becomes the message.
        if (token == null) {
            // An unregistered value is returned just like a token, so callers cannot tell the two
            // apart from the string alone.
            token = bundle.getString("unregistered")
            if (token == null) {
                val error = bundle.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                // A bundle with none of the three keys is logged with a stack trace before
                // failing.
                Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        // Never null here: either registration_id or unregistered was present, or an exception was
        // thrown above.
        return token
    }
}

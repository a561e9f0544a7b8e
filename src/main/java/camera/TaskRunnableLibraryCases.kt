// Out of the build (README): TaskRunnable as decompiled; its library kinds (CameraX/Camera2 capture and
// surfaces, a font callback, play-services Tasks) stay here unchanged, nothing in the app constructs them;
// kind 1 (the compass screen's camera preview) is in TaskRunnable.
package camera

import D.h0_2
import T3.P0_2
import android.content.Intent
import android.graphics.SurfaceTexture
import android.graphics.Typeface
import android.hardware.camera2.TotalCaptureResult
import android.util.ArrayMap
import android.view.Surface
import app.bridge2.ActivityComponent
import kotlinx.coroutines.launch

/**
 * Runnable that runs one of several small tasks, chosen by [callback],
 * on [instance] with [provider] as its argument.
 */
class TaskRunnable(
    val callback: Int,
    val instance: Any,
    val provider: Any,
) : Runnable {

    /**
     * Every value from 0 to 10 has its own branch; any other value, negative ones included, runs
     * the else branch, so an unknown callback is never ignored but still casts instance and
     * provider.
     */
    override fun run() {
        // callback picks the task; instance and provider are cast per branch, so a mismatched pair
        // throws ClassCastException.
        when (callback) {
            0 -> (instance as AreaViewHolder).setTypeface(provider as Typeface)
            1 -> {
                // startAudit runs in a coroutine launched on the scope obtained from instance, so
                // run returns without waiting for the audit to start or end.
                val scope = androidx.lifecycle.Y_2.g(instance as h.h_2)
                val component = provider as ActivityComponent
                scope.launch { component.startAudit() }
            }
            2 -> {
                val control = instance as u.h_2
                // k() is read from instance once and passed with instance into the nested calls,
                // whose result goes to G.f.e together with true, the provider and the value from
                // com.bumptech.glide.c_2.e().
                val sessionId = control.k()
                G.f.e(
                    true,
                    z7.d_2.e(N2.e_2(control, sessionId)),
                    provider as W.h_2,
                    com.bumptech.glide.c_2.e()
                )
            }
            3 -> {
                // The callback is removed from both b and c so the two collections stay in step.
                val captureCallbacks = (instance as u.h_2).r0
                // Removing a callback that is in neither collection changes nothing and throws
                // nothing.
                val captureCallback = provider as D.i
                (captureCallbacks.b as HashSet<Any?>).remove(captureCallback)
                (captureCallbacks.c as ArrayMap<Any?, Any?>).remove(captureCallback)
            }
            // Kinds 4 and 5 each hand provider to one method of the same instance type: b for kind
            // 4 and c for kind 5.
            4 -> (instance as D.i).b(provider as D.m_2)
            5 -> (instance as D.i).c(provider as C5.b_2)
            6 -> {
                val instance = (instance as u.f)
                val capturePredicate = provider as TotalCaptureResult
                // toRemove gathers the entries whose a returns true for this capture result; an
                // entry that returns false stays in the set for a later result.
                val toRemove = HashSet<u.g_2>()
                // Matches are collected first and removed after the loop, because removing while
                // iterating a HashSet throws ConcurrentModificationException.
                for (pendingCaptureRequest in instance.b as HashSet<u.g_2>) {
                    if (pendingCaptureRequest.a(capturePredicate)) toRemove.add(pendingCaptureRequest)
                }
                // With no matches the set is left untouched, and removeAll is skipped.
                if (!toRemove.isEmpty()) (instance.b as HashSet<u.g_2>).removeAll(toRemove)
            }
            // Kind 7 releases the Surface in instance first and then the SurfaceTexture in
            // provider; both are released on every run of this kind.
            7 -> {
                (instance as Surface).release()
                (provider as SurfaceTexture).release()
            }
            8 -> {
                // These bare casts narrow instance and provider for the rest of the branch, with
                // no new variables.
                instance as u.o_2
                provider as W.h_2
                val m0 = instance.m0
                // With no m0, the provider gets false without querying instance.e.
                if (m0 == null) {
                    provider.a(false)
                } else {
                    provider.a(instance.e.H(u.o_2.u(m0)))
                }
            }
            9 -> {
                instance as u.o_2
                val imageCaptureSessionTag = provider as String
                // The log text is built from the tag: a tag of ImageCapture gives "Use case
                // ImageCapture INACTIVE", and r receives it with null as its second argument.
                instance.r("Use case $imageCaptureSessionTag INACTIVE", null)
                val useCaseStates = instance.e.Y as LinkedHashMap<String, h0_2>
                if (useCaseStates.containsKey(imageCaptureSessionTag)) {
                    val useCaseState = useCaseStates[imageCaptureSessionTag]!!
                    // For example, an entry with c true and d true ends with d false and stays in
                    // the map; the same entry with c false is removed.
                    useCaseState.d = false
                    // The entry is dropped only when c is also false; otherwise it stays with d
                    // cleared.
                    if (!useCaseState.c) useCaseStates.remove(imageCaptureSessionTag)
                }
                // Runs even when the tag was not in the map.
                instance.J()
            }
            10 -> {
                instance as P0_2
                instance.a(provider as Intent)
            }
            else -> {
                // Every callback value outside 0 to 10 reaches this branch, so it expects a w5.k_2
                // instance and an X3.j_2 provider.
                instance as w5.k_2
                provider as X3.j_2<Any?>
                // An exception from d() or from provider.b is passed to provider.a instead of
                // escaping run.
                try {
                    // On success, b receives d()'s result and a is not called; java.lang.Exception
                    // does not catch an Error, which still escapes run.
                    provider.b(instance.d())
                } catch (ex: java.lang.Exception) {
                    provider.a(ex)
                }
            }
        }
    }

}

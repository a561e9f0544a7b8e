/*
 * Wraps an untyped target whose meaning depends on a kind code: a dialog, a billing manager, or an
 * application object. The activity constructor builds one of two dialog layouts, checks that two
 * child views exist, and stores the resulting AlertDialog as the target with kind 20. showSafely
 * and dismissSafely then toggle that dialog only while the activity is alive. As a billing
 * listener, the target must be a BillingManager, and getValue either returns the target or, for
 * kind 26, builds a component around it.
 */
package app.wrap


import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.billing.BillingManager
import app.location.AppComponentImpl
import app.location.ApplicationContextModule
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.google.android.material.textview.MaterialTextView

/**
 * Multi-purpose callback adapter; [kind] selects which behaviour applies to [target].
 */
class ActionAdapter : BillingClientStateListener {

    constructor(kind: Int, any: Any?) {
        this.kind = kind
        target = any
    }

    /**
     * The flag picks the variant: true gives a full-screen dialog that cannot be cancelled, with a
     * RelativeLayout root; false gives a cancellable dialog with a transparent window background
     * and a LinearLayout root.
     */
    constructor(activity: Activity, flag: Boolean) : this(20, null) {
        val builder = AlertDialog.Builder(activity, R.style.PremiumDialogTheme)

        // Starts as the text view's ID and switches to the container's ID only when the container
        // lookup fails, so the exception names whichever check failed first.
        var missingId = 2131362586
        val binding: View
        if (flag) {
            val view = LayoutInflater.from(activity).inflate(2131558545, null, false)
            // The container is checked before the text view, and either one missing throws at
            // construction, so a layout edit that drops either ID fails right away.
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362310) != null) {
                if (ViewBindings.findChildViewById<MaterialTextView>(view, 2131362586) != null) {
                    // The cast fixes the root type for this layout; any other root throws
                    // ClassCastException.
                    binding = view as RelativeLayout
                } else {
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            } else {
                missingId = 2131362310
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        } else {
            val view = LayoutInflater.from(activity).inflate(2131558447, null, false)
            if (ViewBindings.findChildViewById<LinearLayout>(view, 2131362310) != null) {
                if (ViewBindings.findChildViewById<TextView>(view, 2131362586) != null) {
                    binding = view as LinearLayout
                } else {
                    val resourceName = view.resources.getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            } else {
                missingId = 2131362310
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
        }
        builder.setView(binding)

        val dialog: Dialog = builder.create()
        // Cancellability is the inverse of the flag, so back navigation cannot close the
        // full-screen variant.
        dialog.setCancelable(!flag)

        // When the dialog has no window, all window styling is skipped.
        dialog.window?.let { window ->
            if (!flag) {
                window.setBackgroundDrawable(
                    ColorDrawable(
                        android.graphics.Color.TRANSPARENT,
                    ),
                )
            } else {
                window.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                )
            }
        }

        // Touches outside never cancel either variant.
        dialog.setCanceledOnTouchOutside(false)
        // Replaces the null set by the delegated constructor.
        target = dialog
    }

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    @JvmField val kind: Int
    @JvmField var target: Any? = null

    /**
     * For kind 26, each call builds a new component, so two calls return distinct instances.
     */
    fun getValue(): Any? {
        return when (kind) {
            // Kind 26 supplies the application's component, built around the application.
            26 -> AppComponentImpl(ApplicationContextModule(target as AppClass))
            else -> target
        }
    }

    fun dismissSafely(activity: Activity?) {
        // The target must be an AlertDialog or null; the cast sits outside the try, so a target of
        // any other type throws to the caller.
        val dialog: Dialog? = target as AlertDialog?
        if (dialog != null) {
            try {
                // Dismisses only a showing dialog whose activity is neither finishing nor
                // destroyed; exceptions from dismiss are printed, not rethrown.
                if (dialog.isShowing && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onBillingSetupFinished(result: BillingResult) {
        // 0 is the billing library's OK code; on any other result the manager is not told.
        if (result.responseCode == 0) {
            (target as BillingManager).onBillingReady()
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    fun showSafely(activity: Activity?) {
        val dialog: Dialog? = target as AlertDialog?
        if (dialog != null) {
            try {
                // Mirrors dismissSafely: the dialog is shown only if it is hidden and the activity
                // is alive.
                if (!dialog.isShowing && activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    dialog.show()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}

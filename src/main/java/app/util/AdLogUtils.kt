/*
 * Builds native ad views and funnels log calls through one level filter. inflateNativeAd picks one
 * of three layouts, checks that every required child exists, and hands the root to bindNativeAd,
 * which registers the asset views and fills them from the NativeAd. The log helpers share
 * minLogLevel and shorten the tag with truncateTag before both the level check and the Log call.
 * Subclasses supply the abstract reflection lookups; none of the companion helpers call them.
 */
package app.util

import android.app.Activity
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import app.ads.controller.CtaStyle
import app.ads.controller.ImageScaleListener

/**
 * Abstract reflection hooks, alongside shared static helpers for logging, argument checks and
 * native ad binding.
 */
abstract class AdLogUtils
{
    abstract fun findConstructor(cls: Class<*>): Constructor<*>

    // Resolves a Method of cls from the given Field; the mapping from field to method is left to
    // the subclass.
    abstract fun findMethod(cls: Class<*>,nameOfProperty: Field): Method

    abstract fun getRecordComponentNames(cls: Class<*>): Array<String>

    abstract fun isRecord(cls: Class<*>): Boolean

    companion object
    {
        // A message passes isLoggable when its level is at least this value; at the default DEBUG,
        // debug, warn and error messages all pass without asking the system.
        @JvmField
        var minLogLevel: Int = Log.DEBUG

        // Zero passes; a negative value throws IllegalArgumentException, for example "offset
        // cannot be negative but was: -1" for checkNonNegative(-1, "offset").
        @JvmStatic
        fun checkNonNegative(index:Int,property: String)
        {
            require(index >= 0) { "$property cannot be negative but was: $index" }
        }

        // Picks the layout from two flags: without a media view one layout is used and ctaStyle is
        // ignored; with a media view, LARGE_BOTTOM_CTA selects one layout and any other style
        // selects another. Every path ends with adHostFrame holding only the new ad view.
        @JvmStatic
        fun inflateNativeAd(
            context:Activity,
            adHostFrame:LinearLayout,
            ad:NativeAd,
            ctaStyle:CtaStyle,
            withMediaView:Boolean,
        )
        {
            if (!withMediaView)
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558530, null, false)
                // Every required child must be present before the layout is used
                val missingId = when {
                    // The when branches stop at the first null, so only the earliest missing
                    // child, in this order, is named in the exception.
                    ViewBindings.findChildViewById<ShapeableImageView>(inflate, 2131361895) == null -> 2131361895
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    ViewBindings.findChildViewById<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131361920) == null -> 2131361920
                    ViewBindings.findChildViewById<Barrier>(inflate, 2131361930) == null -> 2131361930
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131362022) == null -> 2131362022
                    ViewBindings.findChildViewById<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    // The message carries the resource name of the missing id, not its number, so
                    // the faulty layout entry can be found by name.
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                // The root of this layout must be a MaterialCardView; any other root type throws
                // ClassCastException here.
                val root = inflate as MaterialCardView
                // The lambda becomes a ViewBinding whose root is the card, which lets bindNativeAd
                // find children by id from that root.
                val adContainerLayout = ViewBinding { root }
                // The view was inflated with a null parent, so the ?. call normally skips; any
                // exception from detaching is swallowed.
                try {
                    (root.parent as ViewGroup?)?.removeAllViews()
                } catch (e:Exception) {
                }
                // The ad is bound before the view is attached, so the host never shows an unfilled
                // layout.
                bindNativeAd(ad, adContainerLayout)
                // adHostFrame is cleared before the new view is added, so it never shows two ads at
                // once. Failures while clearing are ignored.
                adHostFrame.visibility = View.VISIBLE
                try {
                    (adHostFrame as ViewGroup?)!!.removeAllViews()
                } catch (e:Exception) {
                }

                adHostFrame.addView(adContainerLayout.root as MaterialCardView)
                return
            }
            // The two media layouts check the same ids except one child, a Barrier in the large
            // bottom CTA layout and a ConstraintLayout under another id in the other.
            val adContainerLayout: ViewBinding = if (ctaStyle == CtaStyle.LARGE_BOTTOM_CTA)
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558532, null, false)
                val missingId = when {
                    ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361895) == null -> 2131361895
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    ViewBindings.findChildViewById<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    ViewBindings.findChildViewById<MediaView>(inflate, 2131361899) == null -> 2131361899
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131361905) == null -> 2131361905
                    ViewBindings.findChildViewById<Barrier>(inflate, 2131361930) == null -> 2131361930
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131362023) == null -> 2131362023
                    ViewBindings.findChildViewById<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                // MaterialCardView extends CardView, so a root of either type passes this cast.
                val card = inflate as CardView
                ViewBinding { card }
            } else
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558534, null, false)
                val missingId = when {
                    ViewBindings.findChildViewById<AppCompatImageView>(inflate, 2131361895) == null -> 2131361895
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    ViewBindings.findChildViewById<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    ViewBindings.findChildViewById<MediaView>(inflate, 2131361899) == null -> 2131361899
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131361905) == null -> 2131361905
                    ViewBindings.findChildViewById<ConstraintLayout>(inflate, 2131361996) == null -> 2131361996
                    ViewBindings.findChildViewById<MaterialCardView>(inflate, 2131362023) == null -> 2131362023
                    ViewBindings.findChildViewById<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    ViewBindings.findChildViewById<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                val card = inflate as CardView
                ViewBinding { card }
            }
            // Same detach step as the other branch; with a freshly inflated view the parent is
            // null and nothing happens.
            try {
                (adContainerLayout.root
                    .parent as ViewGroup?)?.removeAllViews()
            } catch (e:Exception) {
            }
            // The MediaView is registered on the NativeAdView here, before bindNativeAd calls
            // setNativeAd, so the ad's main media has a registered view to go into.
            val mediaView = adContainerLayout.root
                .findViewById<MediaView>(2131361899)
            adContainerLayout.root
                .findViewById<NativeAdView>(2131362284).mediaView = mediaView
            // The listener fires whenever the media view gains or loses a child view.
            mediaView.setOnHierarchyChangeListener(ImageScaleListener())
            bindNativeAd(ad, adContainerLayout)
            adHostFrame.visibility = View.VISIBLE
            try {
                (adHostFrame as ViewGroup?)!!.removeAllViews()
            } catch (e:Exception) {
            }

            adHostFrame.addView(adContainerLayout.root)
        }

        @JvmStatic
        fun logDebug(
            tag: String,
            message: String,
        ) {
            // The shortened tag is used for both the check and the Log call, so they agree on
            // which tag is tested.
            val tag = truncateTag(tag)
            if (isLoggable(Log.DEBUG, tag)) {
                Log.d(tag, message)
            }
        }

        @JvmStatic
        fun isDebugLoggable(tag: String) = isLoggable(Log.DEBUG, truncateTag(tag))

        // The || short-circuits: when minLogLevel is at or below level, Log.isLoggable is never
        // called. Example: minLogLevel = Log.ERROR (6) and level = Log.WARN (5) gives 6 <= 5
        // false, so the system's per-tag setting decides.
        @JvmStatic
        fun isLoggable(level: Int, tag: String) = minLogLevel <= level ||
                Log.isLoggable(tag, level)

        @JvmStatic
        fun logWarn(
            tag: String,
            message: String,
        ) {
            val tag = truncateTag(tag)
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun logWarnWithThrowable(tag: String, message: String, t: Throwable?) {
            val tag = truncateTag(tag)
            if (isLoggable(Log.WARN, tag)) {
                Log.w(tag, message, t)
            }
        }

        // On API 25 and below Log.isLoggable throws IllegalArgumentException for tags longer than
        // 23 characters, so a 30-character tag there becomes its first 23 characters; on newer
        // versions, or for tags of 23 characters or fewer, the tag is returned unchanged.
        @JvmStatic
        fun truncateTag(tag: String) = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 &&
            tag.length > 23
        ) {
            tag.substring(0, 23)
        } else {
            tag
        }

        @JvmStatic
        fun logError(tag: String, message: String) {
            val tag = truncateTag(tag)
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message)
            }
        }

        @JvmStatic
        fun logErrorWithThrowable(tag: String, message: String, t: Throwable?) {
            val tag = truncateTag(tag)
            if (isLoggable(Log.ERROR, tag)) {
                Log.e(tag, message, t)
            }
        }

        // Looks up the NativeAdView by id and registers headline, body, call-to-action and icon
        // views on it, fills each from the ad, hides the ones the ad leaves empty, and calls
        // setNativeAd last so all views are registered first.
        @JvmStatic
        fun bindNativeAd(
            ad: NativeAd,
            adView: ViewBinding
        ) {
            val mNativeAdView = adView.root.findViewById<NativeAdView>(2131362284)
            mNativeAdView.headlineView = adView.root.findViewById(2131361898)
            mNativeAdView.bodyView = adView.root.findViewById(2131361896)
            mNativeAdView.callToActionView = adView.root.findViewById<MaterialButton>(2131361897)
            mNativeAdView.iconView = adView.root.findViewById(2131361895)
            (mNativeAdView.headlineView as AppCompatTextView?)!!.text = try {
                ad.headline
            } catch (e: RemoteException) {
                logErrorWithThrowable("", "", e)
                null
            }
            // GONE rather than INVISIBLE, so the empty body takes no space in the layout.
            if (ad.body == null) {
                mNativeAdView.bodyView?.visibility = View.GONE
            } else {
                mNativeAdView.bodyView?.visibility = View.VISIBLE
                (mNativeAdView.bodyView as TextView?)!!.text = ad.body
            }
            // The call-to-action is read once to decide visibility and again for the text, each
            // read guarded against RemoteException.
            val callToAction = try {
                ad.callToAction
            } catch (e: RemoteException) {
                logErrorWithThrowable("", "", e)
                null
            }
            if (callToAction == null) {
                mNativeAdView.callToActionView?.visibility = View.GONE
            } else {
                mNativeAdView.callToActionView?.visibility = View.VISIBLE
                (mNativeAdView.callToActionView as MaterialButton?)!!.text = try {
                    ad.callToAction
                } catch (e: RemoteException) {
                    logErrorWithThrowable("", "", e)
                    null
                }
            }
            // The icon card is a required child only in the layout without media; in the media
            // layouts findViewById may return null and the ?. skips the visibility change.
            val icon = ad.icon
            if (icon == null) {
                mNativeAdView.findViewById<MaterialCardView>(2131361920)?.visibility =
                    View.GONE
            } else {
                (mNativeAdView.iconView as AppCompatImageView).setImageDrawable(icon.drawable as Drawable?)
                mNativeAdView.findViewById<MaterialCardView>(2131361920)?.visibility =
                    View.VISIBLE
            }
            // Called after every asset view is set, so the ad is attached to a fully registered
            // view.
            mNativeAdView.setNativeAd(ad)
        }

        @JvmStatic
        fun rangeContentEquals(a: Array<Any?>, aFromIndex: Int, aToIndex: Int,b: List<Any?>): Boolean
        {
            // aToIndex serves as the count of elements compared and must equal b.size. Example: a
            // = [x, y, z], aFromIndex = 1, aToIndex = 2, b = [y, z] compares a[1] with b[0] and
            // a[2] with b[1] and returns true.
            if (aToIndex != b.size) return false

            for (index in 0..<aToIndex) {
                // Elements are compared with ==, that is equals, so two nulls count as equal.
                if (a[aFromIndex + index] != b[index]) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun fillWithNull(ots: Array<Any?>, fromIndex: Int, toIndex: Int) {
            // fromIndex is inclusive and toIndex exclusive: fillWithNull(arr, 1, 3) clears indices
            // 1 and 2, fromIndex >= toIndex changes nothing, and an index outside the array throws
            // ArrayIndexOutOfBoundsException.
            for (i in fromIndex until toIndex) ots[i] = null
        }
    }
}

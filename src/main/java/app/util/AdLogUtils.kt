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
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.db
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
 * Abstract reflection and view hooks, alongside shared static helpers for logging, JSON
 * configuration, collection text and native ad binding.
 */
abstract class AdLogUtils
{
    abstract fun applyPivot(view: W1.b_2,index1: Float,index2: Float)

    abstract fun findConstructor(cls: Class<*>): Constructor<*>

    abstract fun findMethod(cls: Class<*>,nameOfProperty: Field): Method

    abstract fun getRecordComponentNames(cls: Class<*>): Array<String>

    abstract fun isRecord(cls: Class<*>): Boolean

    companion object
    {
        // Any level at or above this is logged without asking the system, so the default of DEBUG
        // lets DEBUG, INFO, WARN and ERROR through. VERBOSE still depends on Log.isLoggable.
        @JvmField
        var minLogLevel: Int = Log.DEBUG

        @JvmStatic
        fun buildJsonConfig(builderAction: X6.l_2): o7.q_2
        {
            val from = o7.b_2.d
            val builder_ = o7.g_2()
            val defaults = from.a
            builder_.a = defaults.a
            // builder_.b holds defaults.f and is passed sixth to o7.i below. Every builder field
            // returns to the position of the default it was copied from, so keep the two orders in
            // step when adding a field.
            builder_.b = defaults.f
            builder_.c = defaults.b
            builder_.d = defaults.c
            builder_.e = defaults.d
            builder_.f = defaults.e
            val prettyPrintIndent = defaults.g
            builder_.g = prettyPrintIndent
            builder_.h = defaults.h
            builder_.i = defaults.i_2
            val classDiscriminator = defaults.j
            builder_.j = classDiscriminator
            builder_.k = defaults.k
            builder_.l = defaults.l
            builder_.m = from.b
            builderAction.invoke(builder_)
            // The checks below look at the values copied before the builder action ran
            if (builder_.i && classDiscriminator != "type") throw IllegalArgumentException(
                "Class discriminator should not be specified when array polymorphism is specified"
            )
            // With pretty printing on, the indent may be anything made only of space, tab, CR and
            // LF; "\t" passes and "  x" fails. With it off, the indent must stay the default four
            // spaces.
            if (builder_.f) {
                if (prettyPrintIndent != "    ")
                {
                    for (element in prettyPrintIndent)
                    {
                        require(element == ' ' || element == '\t' || element == '\r' || element == '\n') {
                            "Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had $prettyPrintIndent"}
                    }
                }
            } else require(prettyPrintIndent == "    ") { "Indent should not be specified when default printing mode is used" }
            val configuration = o7.i(
                builder_.a,
                builder_.c,
                builder_.d,
                builder_.e,
                builder_.f,
                builder_.b,
                builder_.g,
                builder_.h,
                builder_.i,
                builder_.j,
                builder_.k,
                builder_.l,
            )
            // from.b travels with the configuration without going through validation.
            return o7.q_2(configuration, builder_.m)
        }

        @JvmStatic
        fun checkNonNegative(index:Int,property: String)
        {
            require(index >= 0) { "$property cannot be negative but was: $index" }
        }

        @JvmStatic
        fun collectionToString(
            array: Array<Any?>,
            fromIndex: Int,
            rangeSize: Int,
            collection: L6.e_2,
        ): String
        {
            // Room for the brackets plus about three characters per element; the builder grows if
            // more is needed.
            val sb = StringBuilder(2 + rangeSize * 3)
            sb.append("[")
            for (index in 0..<rangeSize)
            {
                if (index > 0) {
                    sb.append(", ")
                }
                val element = array[fromIndex + index]
                // Compared by identity so a collection that holds itself prints a marker instead
                // of calling its own toString again.
                if (element === collection) {
                    sb.append("(this Collection)")
                } else {
                    sb.append(element)
                }
            }
            sb.append("]")
            return sb.toString()
        }

        @JvmStatic
        fun inflateNativeAd(
            context:Activity,
            loadAd:LinearLayout,
            ad:g3.c_2,
            ctaStyle:CtaStyle,
            v:Boolean,
        )
        {
            if (!v)
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558530, null, false)
                // Every required child must be present before the layout is used
                val missingId = when {
                    E.e_2.g<ShapeableImageView>(inflate, 2131361895) == null -> 2131361895
                    E.e_2.g<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    E.e_2.g<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    E.e_2.g<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    E.e_2.g<MaterialCardView>(inflate, 2131361920) == null -> 2131361920
                    E.e_2.g<Barrier>(inflate, 2131361930) == null -> 2131361930
                    E.e_2.g<MaterialCardView>(inflate, 2131362022) == null -> 2131362022
                    E.e_2.g<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    E.e_2.g<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                val root = inflate as MaterialCardView
                val adContainerLayout = h2.b_2(3, root)
                try {
                    (root.parent as ViewGroup?)?.removeAllViews()
                } catch (e:Exception) {
                }
                bindNativeAd(ad, adContainerLayout)
                // loadAd is cleared before the new view is added, so it never shows two ads at
                // once. Failures while clearing are ignored.
                loadAd.visibility = View.VISIBLE
                try {
                    (loadAd as ViewGroup?)!!.removeAllViews()
                } catch (e:Exception) {
                }

                loadAd.addView(adContainerLayout.X as MaterialCardView)
                return
            }
            // Only this path has a MediaView. It is registered below before bindNativeAd, which
            // calls setNativeAd last.
            val adContainerLayout: p1.a_2 = if (ctaStyle == CtaStyle.LARGE_BOTTOM_CTA)
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558532, null, false)
                val missingId = when {
                    E.e_2.g<AppCompatImageView>(inflate, 2131361895) == null -> 2131361895
                    E.e_2.g<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    E.e_2.g<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    E.e_2.g<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    E.e_2.g<MediaView>(inflate, 2131361899) == null -> 2131361899
                    E.e_2.g<MaterialCardView>(inflate, 2131361905) == null -> 2131361905
                    E.e_2.g<Barrier>(inflate, 2131361930) == null -> 2131361930
                    E.e_2.g<MaterialCardView>(inflate, 2131362023) == null -> 2131362023
                    E.e_2.g<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    E.e_2.g<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                h.p_2(4, inflate as CardView)
            } else
            {
                val inflate = LayoutInflater.from(context)
                    .inflate(2131558534, null, false)
                val missingId = when {
                    E.e_2.g<AppCompatImageView>(inflate, 2131361895) == null -> 2131361895
                    E.e_2.g<MaterialTextView>(inflate, 2131361896) == null -> 2131361896
                    E.e_2.g<MaterialButton>(inflate, 2131361897) == null -> 2131361897
                    E.e_2.g<MaterialTextView>(inflate, 2131361898) == null -> 2131361898
                    E.e_2.g<MediaView>(inflate, 2131361899) == null -> 2131361899
                    E.e_2.g<MaterialCardView>(inflate, 2131361905) == null -> 2131361905
                    E.e_2.g<ConstraintLayout>(inflate, 2131361996) == null -> 2131361996
                    E.e_2.g<MaterialCardView>(inflate, 2131362023) == null -> 2131362023
                    E.e_2.g<NativeAdView>(inflate, 2131362284) == null -> 2131362284
                    E.e_2.g<MaterialTextView>(inflate, 2131362585) == null -> 2131362585
                    else -> null
                }
                if (missingId != null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + inflate.resources.getResourceName(missingId)
                    )
                }
                h.x_2(6, inflate as CardView)
            }
            try {
                (adContainerLayout.c()
                    .parent as ViewGroup?)?.removeAllViews()
            } catch (e:Exception) {
            }
            val mediaView = adContainerLayout.c()
                .findViewById<MediaView>(2131361899)
            adContainerLayout.c()
                .findViewById<NativeAdView>(2131362284).mediaView = mediaView
            // Passes child changes inside the media view to ImageScaleListener.
            mediaView.setOnHierarchyChangeListener(ImageScaleListener())
            bindNativeAd(ad, adContainerLayout)
            loadAd.visibility = View.VISIBLE
            try {
                (loadAd as ViewGroup?)!!.removeAllViews()
            } catch (e:Exception) {
            }

            loadAd.addView(adContainerLayout.c())
        }

        @JvmStatic
        fun logDebug(
            tag: String,
            message: String,
        ) {
            val tag = truncateTag(tag)
            // DEBUG logging only reaches Log.d when the shortened tag passes isLoggable.
            if (isLoggable(Log.DEBUG, tag)) {
                Log.d(tag, message)
            }
        }

        @JvmStatic
        fun isDebugLoggable(tag: String) = isLoggable(Log.DEBUG, truncateTag(tag))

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

        @JvmStatic
        fun bindNativeAd(
            ad: g3.c_2,
            adView: p1.a_2
        ) {
            val mNativeAdView = adView.c().findViewById<NativeAdView>(2131362284)
            mNativeAdView.headlineView = adView.c().findViewById(2131361898)
            mNativeAdView.bodyView = adView.c().findViewById(2131361896)
            mNativeAdView.callToActionView = adView.c().findViewById<MaterialButton>(2131361897)
            mNativeAdView.iconView = adView.c().findViewById(2131361895)
            val adData = ad as db
            (mNativeAdView.headlineView as AppCompatTextView?)!!.text = try {
                adData.a.w()
            } catch (e: RemoteException) {
                b3.g_2.g("", e)
                null
            }
            // A null body hides the body view instead of leaving old text in it.
            if (ad.a() == null) {
                mNativeAdView.bodyView?.visibility = View.GONE
            } else {
                mNativeAdView.bodyView?.visibility = View.VISIBLE
                (mNativeAdView.bodyView as TextView?)!!.text = ad.a()
            }
            val callToAction = try {
                adData.a.p()
            } catch (e: RemoteException) {
                b3.g_2.g("", e)
                null
            }
            // The call to action is read again when set, so a RemoteException on the second read
            // leaves the button visible with null text.
            if (callToAction == null) {
                mNativeAdView.callToActionView?.visibility = View.GONE
            } else {
                mNativeAdView.callToActionView?.visibility = View.VISIBLE
                (mNativeAdView.callToActionView as MaterialButton?)!!.text = try {
                    adData.a.p()
                } catch (e: RemoteException) {
                    b3.g_2.g("", e)
                    null
                }
            }
            val icon = adData.c
            // Without an icon, the card with ID 2131361920 that holds it is hidden. With one, it
            // is shown.
            if (icon == null) {
                mNativeAdView.findViewById<MaterialCardView>(2131361920)?.visibility =
                    View.GONE
            } else {
                (mNativeAdView.iconView as AppCompatImageView).setImageDrawable(icon.Y as Drawable?)
                mNativeAdView.findViewById<MaterialCardView>(2131361920)?.visibility =
                    View.VISIBLE
            }
            mNativeAdView.setNativeAd(ad)
        }

        @JvmStatic
        fun rangeContentEquals(a: Array<Any?>, aFromIndex: Int, aToIndex: Int,b: List<Any?>): Boolean
        {
            if (aToIndex != b.size) return false

            for (index in 0..<aToIndex) {
                if (a[aFromIndex + index] != b[index]) {
                    return false
                }
            }

            return true
        }

        @JvmStatic
        fun findSerializer(
            classDiscriminator: q7.b_2,
            typeRef: d7.p_2,
            shouldCache: Boolean,
        ): j7.b_2? {
            val kClass = n7.Z_2.f(typeRef)
            val isMarkedNullable = typeRef.b()
            val typeArgumentRefs = typeRef.a() as Iterable<*>
            val typeArguments = ArrayList<Any?>(L6.n_2.v(typeArgumentRefs, 10))
            val iterator = typeArgumentRefs.iterator()
            if (iterator.hasNext()) {
                throw o_2.q(iterator)
            }
            val nullableLookupResult: j7.b_2?
            if (typeArguments.isEmpty()) {
                nullableLookupResult = if (!isMarkedNullable) j7.j_2.a.j(kClass) else j7.j_2.b.j(kClass)
            } else {
                val lookup: Any? = if (!isMarkedNullable) {
                    j7.j_2.c.p(kClass, typeArguments)
                } else {
                    j7.j_2.d.p(kClass, typeArguments)
                }
                // With shouldCache, a K6.i lookup result counts as not found. Otherwise any value
                // that K6.j_2.a reports ends the search with null.
                if (shouldCache) {
                    nullableLookupResult = (if (lookup is K6.i) null else lookup) as j7.b_2?
                } else {
                    if (K6.j_2.a(lookup) != null) {
                        return null
                    }
                    nullableLookupResult = lookup as j7.b_2?
                }
            }
            if (nullableLookupResult != null) {
                return nullableLookupResult
            }
            val findPolymorphicSerializerOrNull: j7.b_2?
            if (typeArguments.isEmpty()) {
                q7.b_2.a(classDiscriminator, kClass)
                findPolymorphicSerializerOrNull = null
            } else {
                val serializers = A3.b_2.r(classDiscriminator, typeArguments, shouldCache) ?: return null
                findPolymorphicSerializerOrNull = A3.b_2.o(kClass, serializers, C0.x_2(9, typeArguments))
            }
            return if (findPolymorphicSerializerOrNull != null) {
                // Only the polymorphic result is wrapped with H7.b_2.f for nullable types here.
                // Lookup results return unwrapped above.
                if (isMarkedNullable) H7.b_2.f(findPolymorphicSerializerOrNull) else findPolymorphicSerializerOrNull
            } else {
                null
            }
        }

        @JvmStatic
        fun fillWithNull(ots: Array<Any?>, fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) ots[i] = null
        }
    }
}

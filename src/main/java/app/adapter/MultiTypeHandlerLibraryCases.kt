// Out of the build (README, "Out of the build"): members of MultiTypeHandler moved here unchanged.
// They are decompiled library internals (Glide model loaders and image-header reader, CameraX, WorkManager,
// androidx.core insets, appcompat menus, androidx.webkit, Firebase encoders, GMS binder calls) that R8 merged
// into the class and that nothing in the app constructs.
package app.adapter

import android.content.ContentResolver
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.WebView

import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentContainerView
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity

import java.io.IOException
import java.io.InputStream
import java.io.StringWriter
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeoutException

import app.location.PermissionListener
import app.location.PermissionType
import map.MapType
import mapevents.AreaListenerHandler
import navigation.ItemSelectedHandler
import views.CompassLayoutBinding

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

/**
 * One class stands behind many interfaces. Each constructor fixes kind and target, and almost
 * every method casts target to the one type it needs, so a method called on an instance built for
 * another purpose throws ClassCastException. With kind 4, for example, target is a ByteBuffer: g,
 * k, l and q work, while serialize fails at its cast, which sits in a try that catches only
 * IOException.
 */
class MultiTypeHandler : h2.u_2, h2.a_2, app.adapter.E_2, p1.a_2, k2.j_2, m.w_2, AreaListenerHandler,
    PermissionListener, u0.t_2, m.j_2, B.u_2, G.c_2, u1.o_2, t3.k_2 {

    constructor(host: S1.d_2) {
        // Kind 23 is neither 0 nor 1, so m() on this instance takes its else branch and builds an
        // F_2.
        kind = 23
        target = host.k(x.f::class.java) as x.f
    }

    /**
     * Chooses the insets controller by API level: 30 and up, 26 to 29, 23 to 25, and older. Only
     * the API 30 variant also receives the window.
     */
    constructor(window: Window, insetsContainer: View) {
        kind = 15
        // One controller is built from insetsContainer and handed to whichever variant is chosen,
        // so every API level uses this same instance.
        val controller = X1.e_2(insetsContainer)
        target = when {
            Build.VERSION.SDK_INT >= 30 -> t0.y0_2(window.insetsController, controller)
                .also { it.d = window }

            // Branches are tried top-down, so API 28 fails the 30 test and lands here. That is why
            // the later branches need no upper bound. Kind 15 also matches neither case of m().
            Build.VERSION.SDK_INT >= 26 -> t0.x0_2(window, controller)
            Build.VERSION.SDK_INT >= 23 -> t0.w0_2(window, controller)
            else -> t0.v0_2(window, controller)
        }
    }

    /**
     * The buffer passed in is itself switched to big-endian, so q() reads the high byte first.
     */
    constructor(buffer: ByteBuffer) {
        kind = 4
        // target is the caller's buffer itself, so every read through g, k, l and q moves the
        // caller's position too. Two handlers built on one buffer share that position.
        target = buffer
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    private fun skipEvent(event: K0.a_2) {}

    private fun dropEvent(event: K0.a_2) {}

    private fun skipUpdate(update: Q3.b_2) {}

    private fun dropUpdate(update: Q3.b_2) {}


    fun onViewClicked(view: View) {
        // Hides the view only when it has a parent, but a(0) is always called.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as y4.f).a(0)
    }

    /**
     * Copies every entry into the target map, overwriting existing keys. Primitive arrays become
     * boxed arrays of the same length, so IntArray [1, 2] is stored as Array<Int?> [1, 2]. Boxed
     * scalars, strings and object arrays are stored as the same reference, and null values stay
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun copyMapWithBoxedArrays(inputMap: HashMap<String?, Any?>) {
        for (entry in inputMap.entries) {
            val key = entry.key
            val value = entry.value
            // The cast happens inside the loop, so an empty inputMap casts nothing and changes
            // nothing, whatever target holds.
            val destMap: HashMap<String?, Any?> = target as HashMap<String?, Any?>
            if (value == null) {
                destMap.put(key, null)
                continue
            } else {
                val valueClass = value.javaClass
                // Exact class equality decides. A Boolean[] passes by reference while a
                // BooleanArray is copied below. An Array<Any?> holding only strings, or an
                // Array<Short>, fails every test and reaches the exception.
                if (valueClass == Boolean::class.javaObjectType || valueClass == java.lang.Byte::class.java || valueClass == Int::class.javaObjectType || valueClass == Long::class.javaObjectType || valueClass == Float::class.javaObjectType || valueClass == Double::class.javaObjectType || valueClass == String::class.java || valueClass == Array<Boolean>::class.java || valueClass == Array<Byte>::class.java || valueClass == Array<Int>::class.java || valueClass == Array<Long>::class.java || valueClass == Array<Float>::class.java || valueClass == Array<Double>::class.java || valueClass == Array<String>::class.java) {
                    destMap.put(key, value)
                    continue
                } else if (valueClass == BooleanArray::class.java) {
                    val castArray = value as BooleanArray
                    // arrayOfNulls only sizes the result; the loop fills every slot, so
                    // BooleanArray [true, false] becomes Array<Boolean?> [true, false] with no
                    // null left. An empty array maps to an empty one.
                    val boxedArray = arrayOfNulls<Boolean>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else if (valueClass == ByteArray::class.java) {
                    val castArray = value as ByteArray
                    val boxedArray = arrayOfNulls<Byte>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else if (valueClass == IntArray::class.java) {
                    val castArray = value as IntArray
                    val boxedArray = arrayOfNulls<Int>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else if (valueClass == LongArray::class.java) {
                    val castArray = value as LongArray
                    val boxedArray = arrayOfNulls<Long>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else if (valueClass == FloatArray::class.java) {
                    val castArray = value as FloatArray
                    val boxedArray = arrayOfNulls<Float>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else if (valueClass == DoubleArray::class.java) {
                    val castArray = value as DoubleArray
                    val boxedArray = arrayOfNulls<Double>(castArray.size)
                    for (i in castArray.indices) {
                        boxedArray[i] = castArray[i]
                    }
                    destMap.put(key, boxedArray)
                    continue
                } else {
                    // Any other type, Short and Char included, stops the copy here, and the
                    // entries already copied stay in the target map.
                    throw IllegalArgumentException("Key $key has invalid type $valueClass")
                }
            }
        }
    }

    /**
     * Synchronized because ArrayDeque is not thread-safe. Clearing b and c keeps pooled objects
     * from holding their old references, and the pool grows without limit.
     */
    @Synchronized
    @Suppress("UNCHECKED_CAST")
    fun recycle(c: a2.c_2) {
        // Nothing checks whether c is already pooled, so recycling the same object twice queues it
        // twice.
        c.b = null
        c.c = null
        (target as ArrayDeque<a2.c_2>).offer(c)
    }

    /**
     * T ties value to the key's type, so a value of the wrong type is rejected at compile time.
     * The key goes through t.a_2.l0 before reaching v.
     */
    fun <T> setCaptureValue(key: CaptureRequest.Key<T>, value: T) {
        (target as D.O_2).v(t.a_2.l0(key), value)
    }

    /**
     * a, createWebView and getStatics all cast target to WebViewProviderFactoryBoundaryInterface,
     * so one instance built around that factory answers all three.
     */
    override fun a(): Array<String?> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * An m.D_2 menu is passed c(false) before the call is forwarded to a0, if a0 is set.
     */
    override fun b(menu: m.l_2, closeAll: Boolean) {
        // c(false) runs even when a0 is null, since only the forwarding is skipped. closeAll is
        // never read on this side.
        if (menu is m.D_2) {
            menu.v0.k().c(false)
        }
        ((target as n.l_2).a0)?.b(menu, closeAll)
    }

    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        // The factory's raw result goes with the interface class to H7.b_2.c, and that result is
        // cast to WebViewProviderBoundaryInterface. getStatics follows the same pattern.
        return H7.b_2.c(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * Acts only when j0.a is 2 and v0 is 4. The argument is ignored.
     */
    override fun d(o: Any?) {
        // Each check casts target again. With j0.a of 2 but v0 of 3, for example, nothing changes.
        if ((target as u.o_2).j0.a == 2) {
            if ((target as u.o_2).v0 == 4) {
                (target as u.o_2).D(5)
            }
        }
    }

    /**
     * The next index comes from the clicked pager, but the target's pager is the one scrolled, and
     * only while its q0 is true. The method always returns true.
     */
    override fun e(view: View): Boolean {
        // view must be a ViewPager2. If it shows item 2, the target's pager is asked for item 3,
        // whatever that pager itself shows.
        val nextItem = (view as ViewPager2).currentItem + 1
        val pager = (target as C1.j_2).a0 as ViewPager2
        if (pager.q0) {
            pager.b(nextItem)
        }
        return true
    }

    // Returns true only when the selected item is none of the compass screen's modes.
    override fun f(
        menu: m.l_2,
        item: MenuItem
    ): Boolean {
        var handled = false
        // Without a listener, nothing changes and false is returned.
        val listener = (target as BottomNavigationView).d0
        if (listener != null) {
            val selectionHandler = listener as ItemSelectedHandler
            // Every mode begins with showCompass, which gets true only for compass. Compass sets
            // isCompassMode true and isCameraMode false, map clears both, and camera sets
            // isCameraMode true and isCompassMode false.
            val itemId = item.itemId
            val activity = selectionHandler.owner as CompassActivity
            val binding = selectionHandler.extra as CompassLayoutBinding
            // Compass mode hides both the map container and the camera preview.
            if (itemId == 2131362287) {
                activity.showCompass(true)
                activity.isCameraMode = false
                activity.isCompassMode = true
                (binding.modeLabel as MaterialTextView).setTextColor(h0.i.c(activity, 2131100459))
                (binding.modeIcon as ShapeableImageView).setImageResource(2131230891)
                val views = arrayOf<View>(
                    binding.mapContainer as FragmentContainerView,
                    binding.cameraPreview as PreviewView
                )
                for (hidden in views) {
                    hidden.visibility = View.GONE
                }
                // Compass and camera modes tint the accent with the same colour resource, while
                // map mode reuses its label colour for the tint.
                val list = ColorStateList.valueOf(h0.i.c(activity, 2131100432))
                (binding.accentIcon as ShapeableImageView).imageTintList = list
            } else if (itemId == 2131362286) {
                activity.showCompass(false)
                activity.isCameraMode = false
                activity.isCompassMode = false
                (binding.modeLabel as MaterialTextView).setTextColor(h0.i.c(activity, 2131099683))
                val list = ColorStateList.valueOf(h0.i.c(activity, 2131099683))
                (binding.accentIcon as ShapeableImageView).imageTintList = list
                (binding.modeIcon as ShapeableImageView).setImageResource(2131230890)
                (binding.mapContainer as FragmentContainerView).visibility = View.VISIBLE
                (binding.cameraPreview as PreviewView).visibility = View.GONE
                (activity.binding.mapContainer as FragmentContainerView).visibility = View.VISIBLE
                // The new handler has kind 11, so map taps reach the compass activity's marker
                // through onLatLngSelected.
                activity.mapController.loadMap(
                    2131362004,
                    MapType.TRAFFIC_FINDER,
                    activity.A(),
                    MultiTypeHandler(11, activity)
                )
            } else if (itemId == 2131362285) {
                activity.showCompass(false)
                activity.isCameraMode = true
                activity.isCompassMode = false
                (binding.modeLabel as MaterialTextView).setTextColor(h0.i.c(activity, 2131100459))
                val list = ColorStateList.valueOf(h0.i.c(activity, 2131100432))
                (binding.accentIcon as ShapeableImageView).imageTintList = list
                (binding.modeIcon as ShapeableImageView).setImageResource(2131230887)
                (binding.mapContainer as FragmentContainerView).visibility = View.GONE
                (binding.cameraPreview as PreviewView).visibility = View.VISIBLE
                // The preview is made visible and the flags are set before the camera starts.
                activity.startCamera()
            } else {
                handled = true
            }
        }
        return handled
    }

    /**
     * Skips at most the bytes that remain and returns the count actually skipped. With 10
     * remaining and charCount 25, it skips 10 and returns 10. Taking the minimum with remaining()
     * keeps the value within Int before toInt().
     */
    override fun g(charCount: Long): Long {
        val buffer = (target as ByteBuffer)
        // remaining() is an Int, so charCount 5000000000 with 40 remaining skips 40. With
        // charCount 0, or nothing remaining, the position stays put and 0 is returned, unlike k(),
        // which signals an empty read with -1.
        val skipBytes: Int = minOf(buffer.remaining().toLong(), charCount).toInt()
        buffer.position(buffer.position() + skipBytes)
        return skipBytes.toLong()
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return H7.b_2.c(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics()
        ) as StaticsBoundaryInterface
    }

    override fun h(a: K0.a_2) {}

    /**
     * Each call returns a new object built from the target resolver, the Uri and 0; nothing is
     * cached.
     */
    override fun i(data: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(
            (target as ContentResolver),
            data,
            0
        )
    }


    override fun k(bytes: ByteArray, size: Int): Int {
        val buffer = (target as ByteBuffer)
        // With 3 bytes remaining and size 8, three bytes go into bytes[0..2] and 3 is returned.
        // bytes must hold at least that many, or ByteBuffer.get throws IndexOutOfBoundsException
        // without moving the position.
        val amountToRead = minOf(size, buffer.remaining())

        // -1 marks that nothing was read, which also happens when size is 0.
        if (amountToRead == 0) {
            return -1
        }

        buffer.get(bytes, 0, amountToRead)
        return amountToRead
    }

    @Throws(EndOfFileException::class)
    override fun l(): Short {
        val buffer = (target as ByteBuffer)
        // Checking remaining first means an empty buffer gives EndOfFileException rather than the
        // BufferUnderflowException get() would throw. q and its callers therefore see only one
        // exception type.
        if (buffer.remaining() < 1) {
            throw EndOfFileException()
        }
        // Masking with 0xFF keeps the value unsigned, so byte 0xFF yields 255 rather than -1.
        return (buffer.get().toInt() and 0xFF).toShort()
    }

    /**
     * Kind 0 builds on the AssetManager with this object as the loader factory. Kind 1 wraps a
     * Uri-to-InputStream loader taken from multiFactory. All other kinds use F_2.
     */
    override fun m(multiFactory: h2.z): h2.t_2 {
        // kind must agree with target: kind 0 casts it to AssetManager and kind 1 to Resources.
        // The constructors shown here, with kinds 23, 15 and 4, all reach the else branch.
        return when (kind) {
            0 -> {
                h2.c_2(0, target as AssetManager, this)
            }

            1 -> {
                val inner = multiFactory.b(
                    Uri::class.java,
                    InputStream::class.java
                )
                h2.c_2(
                    target as Resources,
                    inner
                )
            }

            else -> {
                app.adapter.F_2(this)
            }
        }
    }

    override fun onLatLngChanged(lng: LatLng) {}

    override fun o(
        assetManager: AssetManager,
        assetPath: String
    ): com.bumptech.glide.load.data.e_2 {
        // o() never reads target or kind and builds its result from the two arguments alone, so it
        // works on any instance.
        return com.bumptech.glide.load.data.k_2(
            assetManager,
            assetPath,
            0
        )
    }

    override fun p(b: Q3.b_2) {}

    /**
     * Reads two unsigned bytes as one big-endian value from 0 to 65535, so 0x12 then 0x34 gives
     * 0x1234 = 4660. If only one byte remains, it is consumed before the exception is thrown.
     */
    @Throws(EndOfFileException::class)
    override fun q(): Int {
        // byte1 is read first and shifted into the high 8 bits, so swapping the two reads would
        // reverse the byte order. Each value is 0 to 255, so the shift can never reach the sign
        // bit.
        val byte1 = l().toInt()
        val byte2 = l().toInt()
        return (byte1 shl 8) or byte2
    }

    override fun r(menu: m.l_2) {}

    @Suppress("UNCHECKED_CAST")
    override fun s(throwable: Throwable) {
        // There are three paths: a closed surface, a cancellation, and everything else. A
        // cancellation only passes fixed text and a null throwable to r, and never reaches the v0
        // test.
        if (throwable is SurfaceClosedException) {
            val closedSurface = throwable.e
            // The first element of e.z() whose b() contains the closed surface is taken. When none
            // matches, the method ends with no effect.
            val group = ((target as u.o_2).e.z() as Collection<D.c0_2>)
                .firstOrNull { it.b().contains(closedSurface) }
            group?.let {
                val camera = target as u.o_2
                val executor = com.bumptech.glide.c_2.k()
                val errorListeners = it.e
                // Only the first entry of that element's e list is used, and only when the list is
                // non-empty. r is called before the task goes to the executor.
                if (!errorListeners.isEmpty()) {
                    val listener = errorListeners[0] as D.a0_2
                    camera.r("Posting surface closed", Throwable())
                    executor.execute(B.H_2(listener, it))
                }
            }
        } else if (throwable is CancellationException) {
            (target as u.o_2).r(
                "Unable to configure camera cancelled",
                null
            )
        } else {
            // E runs first and only when v0 is 4. The message that follows depends on the
            // throwable's type alone, so a TimeoutException with v0 of 2 still produces its text.
            if ((target as u.o_2).v0 == 4) {
                (target as u.o_2).E(4, B.e_2(4, throwable), true)
            }
            // An IllegalStateException, for example, gets only the v0 step above and no message.
            if (throwable is CameraAccessException) {
                val errorMsg = "Unable to configure camera due to ${throwable.message}"
                (target as u.o_2).r(
                    errorMsg,
                    null
                )
            } else if (throwable is TimeoutException) {
                B.c_2.g("Camera2CameraImpl", "Unable to configure camera "
                        + (target as u.o_2).d0.a + ", timeout!")
            }
        }
    }

    /**
     * Any IOException is swallowed and the text written up to that point is returned, which may be
     * empty.
     */
    fun serialize(o: Any?): String {
        val writer = StringWriter()
        try {
            // The cast sits inside the try, but only IOException is caught, so a target that is
            // not a k5.d_2 throws ClassCastException out of serialize.
            val codec = target as k5.d_2
            val jsonWriter = k5.e_2(
                writer,
                codec.a,
                codec.b,
                codec.c,
                codec.d
            )
            jsonWriter.h(o)
            jsonWriter.j()
            jsonWriter.b.flush()
        } catch (e: IOException) {
        }
        return writer.toString()
    }

    /**
     * The target's own Y menu is rejected without changing u0. Any other menu must be an m.D_2,
     * and the result is false when a0 is null.
     */
    override fun u(menu: m.l_2): Boolean {
        if (menu === (target as n.l_2).Y) {
            return false
        }
        (target as n.l_2).u0 = (menu as m.D_2).w0.e
        return ((target as n.l_2).a0)?.u(menu) ?: false
    }

    /**
     * Writes the interface token, then a 0 when target is null, or a 1 followed by the parcelled
     * request. Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is passed.
     */
    override fun x(client: Any?, source: Any?) {
        // client and source are cast first, so a wrong type throws before any parcel is obtained.
        val req: u3.e_2 = client as w3.c_2
        val callback = source as X3.j_2
        val stub: F3.a_2 =
            req.t() as w3.a_2
        val data = Parcel.obtain().apply {
            writeInterfaceToken(stub.Y)
            val byteGetInfoRequest = target as u3.p_2?
            if (byteGetInfoRequest == null) {
                writeInt(0)
            } else {
                writeInt(1)
                byteGetInfoRequest.writeToParcel(this, 0)
            }
        }
        // recycle sits in finally, so the parcel is returned even if transact throws. In that case
        // callback.b(null) is never reached; it runs only after a transact that returns.
        try {
            stub.X.transact(1, data, null, 1)
        } finally {
            data.recycle()
        }
        callback.b(null)
    }

    /**
     * Always throws, whatever the kind.
     */
    override fun C(): D.N_2 {
        throw NullPointerException()
    }
}

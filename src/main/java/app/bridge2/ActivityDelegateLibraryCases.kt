// Out of the build (README): members of ActivityDelegate moved here unchanged: decompiled library internals (Glide loaders and readers, androidx.core ContentInfoCompat, appcompat menus, OkHttp, CameraX quirks, ViewPager2) that nothing in the app constructs. The class header is the original's.
package app.bridge2

import accessibility.ViewCommand
import adview.AdViewCallback
import ads.NativeAdLoader
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.Bundle
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2

import area.DrawCallback
import callback.ResultCallback
import capture.CaptureSession
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.a_2
import com.bumptech.glide.load.data.k_2
import com.google.android.gms.internal.ads.VC
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.navigation.NavigationView
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass.CompassActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import content.ContentBuilder
import content.ContentInfoWrapper
import futures.FutureListener
import loader.AssetFetcherFactory
import loader.AssetLoader
import loader.ContextLoader
import loader.DataLoader
import loader.LoaderFactory
import loader.MultiLoaderFactory
import loader.UriFetcherFactory
import loader.UriLoader
import map.MapController
import mapevents.MapEventListener
import menu.MenuCallback
import menu.MenuPresenterCallback
import menu.MenuState
import menuhost.ProviderEntry
import pager.AccessibilityProvider
import app.location.PermissionListener
import app.location.PermissionType
import places.PlaceResult
import quirk.ConfigQuirk
import quirk.DeviceQuirk
import quirk.DeviceQuirks
import quirkset.Quirks
import route.RouteInfo
import state.AreaHolder
import toolbar.ToolbarMenuListener

import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList


    /**
     * Type 20 starts with an empty insertion-ordered set, which removeValidatedName relies on.
     * Type 23 takes the DeviceQuirk, or null when none is registered. Type 24 leaves target null.
     * Every other type gets an empty concurrent map with initial capacity 16.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            20 -> target = LinkedHashSet<Any?>()
            23 -> {
                val quirk = DeviceQuirks.all.get(DeviceQuirk::class.java) as DeviceQuirk?
                target = quirk
            }
            24 -> {}
            else -> target = ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Without a ConfigQuirk in the given quirks, target stays null.
     */
    constructor(quirks: Quirks) {
        type = 22
        val quirk = quirks.get(ConfigQuirk::class.java) as ConfigQuirk?
        if (quirk == null) {
            target = null
        } else {
            target = quirk.value
        }
    }

    /**
     * The array is shared, not copied, and reads are big-endian and bounded by length. For
     * example, length 4 over a 10-byte array exposes only bytes 0 to 3.
     */
    constructor(bytes: ByteArray, length: Int) {
        type = 5
        // Calling limit through Buffer binds to the Buffer signature, which every runtime has; the
        // override returning ByteBuffer only exists from Java 9.
        target = (ByteBuffer.wrap(bytes).order(ByteOrder.BIG_ENDIAN) as Buffer).limit(length) as ByteBuffer
    }

    constructor(clip: ClipData, source: Int) {
        type = 14
        target = VC.j(clip, source)
    }

    private fun handleMenu(menu: MenuState) {
    }

    override fun build(): ContentInfoWrapper {
        return ContentInfoWrapper(
            ResourceDelegate((target as ContentInfo.Builder?)!!.build())
        )
    }

    override fun setExtras(extras: Bundle?) {
        val builder: ContentInfo.Builder? = (target as ContentInfo.Builder?)!!
        VC.t(builder!!, extras)
    }

    override fun setUri(uri: Uri?) {
        val builder: ContentInfo.Builder? = (target as ContentInfo.Builder?)!!
        VC.s(builder!!, uri)
    }

    override fun setFlags(flags: Int) {
        val builder: ContentInfo.Builder? = (target as ContentInfo.Builder?)!!
        VC.r(builder!!, flags)
    }

    override fun close(menu: MenuState, allMenusAreClosing: Boolean) {
        (target as CompatDelegate).onMenuClosed(menu)
    }

    override fun getView(): View {
        return target as CardView
    }

    override fun onLoad(result: Any?) {
    }

    override fun perform(view: View): Boolean {
        // Targets the page before the current one; on the first page this is -1.
        val item = (view as ViewPager2).currentItem - 1
        val viewPager = (target as AccessibilityProvider).viewPager as ViewPager2
        if (viewPager.q0) {
            viewPager.b(item)
        }
        // The action is reported as handled whether or not the page changed.
        return true
    }

    /**
     * Type 7 offers the item to each registered provider in list order and stops at the first that
     * accepts it. Without a listener the item is not handled.
     */
    override fun onMenuItemSelected(menu: MenuState, item: MenuItem): Boolean {
        when (type) {
            7 -> {
                val listener = (target as ActionMenuView).y0
                if (listener != null) {
                    val providers =
                        ((listener as ToolbarMenuListener).toolbar as Toolbar).F0.Z as CopyOnWriteArrayList<*>
                    for (entry in providers) {
                        if ((entry as ProviderEntry).provider.onItemSelected()) {
                            return true
                        }
                    }
                    return false
                }
                return false
            }

            else -> {
                // Any listener counts as handling the item, and the cast throws if it is not a
                // MainActivity.
                val listener = (target as NavigationView).i0
                val handled: Boolean
                if (listener != null) {
                    listener as MainActivity
                    handled = true
                } else {
                    handled = false
                }
                return handled
            }
        }
    }

    override fun openDataStream(uri: Uri): DataFetcher<*> {
        return a_2(target as ContentResolver, uri, 1)
    }

    /**
     * Valid only for type 20, whose target is the set; this instance's monitor serialises
     * removals.
     */
    @Synchronized
    fun removeValidatedName(route: RouteInfo) {
        (target as LinkedHashSet<Any?>).remove(route)
    }

    /**
     * Type 1 loads assets and type 2 uses the context. Every other type falls back to a URI loader
     * backed by this instance.
     */
    override fun validate(factories: MultiLoaderFactory): DataLoader {
        return when (type) {
            1 -> AssetLoader(0, target as AssetManager, this)
            2 -> ContextLoader(target as Context, 0)
            else -> UriLoader(this)
        }
    }

    override fun openAssetDataStream(assetManager: AssetManager, path: String): DataFetcher<*> {
        return k_2(assetManager, path, 1)
    }

    override fun dismissPopupMenus(menu: MenuState) {
        when (type) {
            7 -> {
                val callback = (target as ActionMenuView).t0
                if (callback != null) {
                    callback.dismissPopupMenus(menu)
                }
            }

            else -> {}
        }
    }

    /**
     * Closes this session and every session ordered before it. Sessions after it stay open.
     */
    override fun onFinish(throwable: Throwable) {
        val session = target as CaptureSession
        session.close()
        val repository = session.repository
        // Closes every session opened before this one.
        for (other in repository.orderedSessions() as ArrayList<CaptureSession>) {
            if (other === session) {
                break
            }
            other.close()
        }
        // Removal from the shared set happens under the repository lock.
        synchronized(repository.lock) {
            (repository.sessions as LinkedHashSet<Any?>).remove(session)
        }
    }

    override fun notifyMenuOpened(menu: MenuState): Boolean {
        val callback = (target as CompatDelegate).window.callback
        if (callback != null) {
            // feature id of the support action bar
            callback.onMenuOpened(108, menu)
        }
        // The open is always reported as handled, even without a window callback.
        return true
    }

    /**
     * Reads the two bytes at absolute index i without moving the position. When fewer than 2 bytes
     * remain after i, it returns -1; for example, with 4 bytes, i = 2 reads and i = 3 gives -1.
     */
    fun readShortAt(i: Int): Short {
        val buffer: Buffer = (target as ByteBuffer?)!!
        if (buffer.remaining() - i >= 2) {
            return (target as ByteBuffer?)!!.getShort(i)
        }
        return -0x1
    }
}

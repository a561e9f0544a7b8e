// Out of the build (README): members of ResourceDelegate moved here unchanged: decompiled library internals (Glide, okio, OkHttp connection pool, androidx.core ContentInfoCompat, CameraX, appcompat menus, Mobile Ads signals) that nothing in the app constructs. The class header is the original's.
package app.bridge2

import adsource.AdSource
import android.content.ClipData
import android.content.ContentResolver
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.params.DynamicRangeProfiles
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.ContentInfo
import android.view.View

import androidx.cardview.widget.CardView

import banner.BannerResult
import camera.CharacteristicsCompat
import camera.DeviceCompatApi23
import camera.DeviceCompatApi24
import camera.DeviceCompatApi28
import camera.HandlerWrapper
import cameracompat.DeviceCompatBase
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.data.DataRewinder
import com.bumptech.glide.load.data.n_2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.internal.ads.Zu
import com.google.android.gms.internal.play_billing.B_2
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather.WeatherActivity
import connection.PooledConnection
import content.ContentInfoProvider
import dynamicrange.DefaultRanges
import dynamicrange.ProfilesWrapper
import functions.ValueHandler
import imageheader.ByteReader
import io.InputSource
import loader.CachePolicy
import loader.DataLoader
import loader.LoaderFactory
import loader.ModelCache
import loader.ModelCacheLoader
import loader.MultiLoaderFactory
import loader.UriFetcherFactory
import loader.UriLoader
import media.PlaybackListener
import menu.MenuPresenterCallback
import menu.MenuState
import observer.ValueObserver
import app.location.PermissionListener
import app.location.PermissionType
import pool.IdleConnectionPool
import quirk.CaptureQuirk
import quirk.DeviceQuirk
import quirk.DeviceQuirks
import tasks.CleanupQueue
import tasks.CleanupRunner
import timing.TimeLimit
import util.IoUtils
import widget.StateCallback

import java.io.IOException
import java.io.InputStream
import java.net.Socket
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Objects
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit


    /**
     * Picks the device wrapper for the running API level: 28 and up, 24 to 27, 23, or older. Only
     * the API 28 wrapper rejects a null device up front and takes no handler.
     */
    constructor(device: CameraDevice, handler: Handler) {
        type = 21
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 28) {
            target = DeviceCompatApi28(Objects.requireNonNull(device), null)
        } else if (sdk >= 24) {
            target = DeviceCompatApi24(device, HandlerWrapper(handler))
        } else if (sdk >= 23) {
            target = DeviceCompatApi23(device, HandlerWrapper(handler))
        } else {
            target = DeviceCompatBase(device, HandlerWrapper(handler))
        }
    }

    /**
     * Type 14 gets an idle connection pool whose cleanup runs on the shared runner, timed in
     * minutes. Types 24 and 25 take their quirk, or null when absent, and unlisted types get a
     * ModelCache.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            2 -> target = CachePolicy(3, 500L)
            14 -> {
                val unit = TimeUnit.MINUTES
                val pool = IdleConnectionPool(CleanupRunner.shared, unit)
                target = pool
            }
            24 -> target = DeviceQuirks.all.get(CaptureQuirk::class.java) as CaptureQuirk?
            25 -> {
                val quirk = DeviceQuirks.all.get(DeviceQuirk::class.java) as DeviceQuirk?
                target = quirk
            }
            else -> target = ModelCache(7)
        }
    }

    constructor(stream: InputStream) {
        type = 11
        target = InputSource(stream, TimeLimit.NONE)
    }

    constructor(info: ContentInfo) {
        type = 16
        target = info
    }

    override fun a_8(): BannerResult {
        val source = target as AdSource
        // future.get() blocks the calling thread until the banner request completes or fails.
        return source.request(source.config, null, "BANNER", null, null, Bundle()).future.get() as BannerResult
    }

    /**
     * A sub-menu is closed through the panel of its root menu. No matching panel means nothing is
     * closed.
     */
    override fun close(menu: MenuState, allMenusAreClosing: Boolean) {
        val rootMenu = menu.rootMenu()
        val isSubMenu = rootMenu !== menu
        val panelMenu = if (isSubMenu) rootMenu else menu
        val delegate = target as CompatDelegate
        val panels = delegate.panels
        var panel: PanelState? = null
        if (panels != null) {
            for (candidate in panels) {
                if (candidate != null && candidate.menu === panelMenu) {
                    panel = candidate
                    break
                }
            }
        }
        if (panel != null) {
            // For a sub-menu the panel is told it closed, then closed with true. A root menu
            // passes allMenusAreClosing through.
            if (isSubMenu) {
                delegate.onPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }

    override fun getView(): View {
        return target as CardView
    }

    override fun onLoad(result: Any?) {
        (target as ValueHandler).invoke(result)
    }

    override fun cleanup() {}

    override fun getClip(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * A negative count skips nothing. The result is the number of bytes actually skipped; for
     * example, count 10 with 6 bytes left returns 6.
     */
    @Throws(IOException::class)
    override fun skip(count: Long): Long {
        if (count < 0L) {
            return 0L
        }
        var remaining = count
        while (remaining > 0L) {
            val stream = target as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // skip() made no progress: read a single byte to detect the end of the stream
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return count - remaining
    }

    override fun onStatusChanged(status: Int) {}

    override fun openDataStream(uri: Uri): DataFetcher<*> {
        return n_2(1, uri, target as ContentResolver)
    }

    /**
     * Loops because one read may return fewer bytes than asked. A partial read returns its count,
     * and length 0 returns 0 without reading.
     */
    @Throws(IOException::class)
    override fun read(buffer: ByteArray, length: Int): Int {
        var total = 0
        var count = 0
        while (total < length) {
            count = (target as InputStream).read(buffer, total, length - total)
            if (count == -1) {
                break
            }
            total += count
        }
        // End of stream throws only when nothing at all was read.
        if (total == 0 && count == -1) {
            throw EndOfFileException()
        }
        return total
    }

    @Throws(IOException::class)
    override fun readByte(): Short {
        val value = (target as InputStream).read()
        if (value == -1) {
            throw EndOfFileException()
        }
        return value.toShort()
    }

    override fun validate(factories: MultiLoaderFactory): DataLoader {
        return when (type) {
            1 -> ModelCacheLoader(1, target as ModelCache)
            else -> UriLoader(this)
        }
    }

    /**
     * Resets only the position, so the limit set earlier still bounds the data. The call goes
     * through Buffer for the same runtime reason as limit.
     */
    override fun rewindAndGet(): Any {
        val buffer = target as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    override val flags2: Int
        get() = (target as ContentInfo?)!!.flags

    /**
     * Big-endian: the first byte is the high byte, so 0x12 then 0x34 gives 0x1234 (4660).
     */
    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        return (readByte().toInt() shl 8) or readByte().toInt()
    }

    override val contentInfo: ContentInfo
        get() = (target as ContentInfo?)!!

    override fun onSelected(position: Int) {}

    override val source2: Int
        get() = (target as ContentInfo?)!!.source

    override fun toString(): String {
        return when (type) {
            16 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Only the root menu is reported, and only when there is an action bar and the delegate is not
     * destroyed.
     */
    override fun notifyMenuOpened(menu: MenuState): Boolean {
        if (menu === menu.rootMenu()) {
            val delegate = target as CompatDelegate
            if (delegate.hasActionBar) {
                val callback = delegate.window.callback
                if (callback != null && !delegate.isDestroyed) {
                    // feature id of the support action bar
                    callback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun onOffsetChanged(position: Int, offset: Float) {}

    // Closes and removes every pooled connection that carries no calls.
    fun evictAll() {
        val pool = target as IdleConnectionPool
        val iterator = (pool.connections as ConcurrentLinkedQueue<*>).iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next() as PooledConnection
            // The emptiness check, the removal and the noNewExchanges flag happen together under
            // the connection's monitor. The socket is closed after that lock is released.
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    connection.socket!!
                } else {
                    null
                }
            }
            if (socket != null) {
                IoUtils.closeQuietly(socket)
            }
        }
        // Cleanup is cancelled only when the sweep left the pool empty, so connections still
        // carrying calls keep it scheduled.
        if ((pool.connections as ConcurrentLinkedQueue<*>).isEmpty()) {
            (pool.cleanupQueue as CleanupQueue).cancelAll()
        }
    }

    companion object {
        /**
         * Uses the camera's reported profiles on API 33 and up, and DEFAULT when they are missing
         * or the API is older.
         */
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsCompat): ResourceDelegate {
            val sdk = Build.VERSION.SDK_INT
            var ranges: ResourceDelegate? = null
            if (sdk >= 33) {
                val profiles = characteristics.get(
                    CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES
                ) as DynamicRangeProfiles?
                if (profiles != null) {
                    B_2.g(
                        "DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        sdk >= 33
                    )
                    ranges = ResourceDelegate(22, ProfilesWrapper(profiles))
                }
            }
            return ranges ?: DefaultRanges.DEFAULT
        }
    }
}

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
import menu.MenuPresenterCallback
import menu.MenuState
import observer.ValueObserver
import app.location.PermissionListener
import app.speech.PlaybackCallback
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
 * Each instance serves the behaviour picked by type, with target holding the object it works on.
 * Methods cast target, so calling one meant for another type throws ClassCastException.
 */
open class ResourceDelegate : MenuPresenterCallback, LoaderFactory, UriFetcherFactory, Zu, ValueObserver,
    ResultCallback, ByteReader, DataRewinder<Any>, StateCallback, PermissionListener, ContentInfoProvider,
    PlaybackCallback {
    // Selects which of the combined behaviours this instance provides.
    val type: Int
    val target: Any?

    constructor(type: Int, target: Any?) {
        this.type = type
        this.target = target
    }

    override fun onPermissionResult(permission: PermissionType) {
        when (type) {
            10 -> if (permission == PermissionType.LOCATION) {
                (target as SpeedometerActivity).requestLocation()
            }

            15 -> if (permission == PermissionType.LOCATION) {
                (target as MyLocationActivity).requestLocation()
            }

            else -> if (permission == PermissionType.GPS) {
                (target as WeatherActivity).loadLocationWeather()
            }
        }
    }

    /**
     * A chunk has been spoken: the chunk index is advanced before playNextAudio, so it plays the
     * following chunk.
     */
    override fun onComplete() {
        val activity = target as TranslatorActivity
        activity.setSpeaking(false)
        activity.playIndex++
        activity.playNextAudio()
    }

    /**
     * Stops playback without advancing the chunk.
     */
    override fun onError(error: String) {
        val activity = target as TranslatorActivity
        activity.mediaPlayerController.stop()
        activity.setSpeaking(false)
    }

    // Audio has started: the spinner gives way to the speaker button.
    override fun onStart() {
        (target as TranslatorActivity).setSpeaking(false)
    }
}

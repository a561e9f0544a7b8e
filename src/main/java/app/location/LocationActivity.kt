package app.location

import B.D_2
import N0.J_2
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.os.WorkSource
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import app.ads.controller.BaseAdActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationRequest
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import app.ads.lifecycle.h_2
import kotlin.math.max
import kotlin.math.min
import u3.B_2

/**
 * Base activity that owns the permission and settings launchers. Results return through
 * PermissionResultHandler indices 0 to 7, and the pending listener is kept in locationCallback.
 */
abstract class LocationActivity : BaseAdActivity() {

    var locationCallback: PermissionListener? = null

    init {
        h(ContextReadyListener(this, 0))
    }

    /**
     * Each launcher has its own handler index, so the handler can tell which request returned.
     */
    val multiplePermissionsLauncher: h_2 = m(J_2(4), PermissionResultHandler(this, 0))

    /**
     * The location, camera and storage settings launchers share J_2(3) and differ only by handler
     * indices 1 to 3.
     */
    val locationSettingsLauncher: h_2 = m(J_2(3), PermissionResultHandler(this, 1))

    val cameraSettingsLauncher: h_2 = m(J_2(3), PermissionResultHandler(this, 2))

    val storageSettingsLauncher: h_2 = m(J_2(3), PermissionResultHandler(this, 3))

    val locationPermissionLauncher: h_2 = m(J_2(2), PermissionResultHandler(this, 4))

    val cameraPermissionLauncher: h_2 = m(J_2(2), PermissionResultHandler(this, 5))

    val notificationPermissionLauncher: h_2 = m(J_2(1), PermissionResultHandler(this, 6))

    // When GPS is off, asks Play services to check the settings for a high-accuracy 1 s request.
    fun requestLocationSettings(callback: PermissionListener?) {
        val locationManager = getSystemService("location") as LocationManager
        // Only runs when the GPS provider is off. Otherwise nothing happens and the callback is
        // not stored.
        if (!locationManager.isProviderEnabled("gps")) {
            // A null callback keeps the listener already stored, so openAppSettings("gps") reports
            // to whoever asked before.
            if (callback != null) locationCallback = callback

            B_2.a(
                "intervalMillis must be greater than or equal to 0",
                1000L >= 0
            )
            N3.n_2.a(100)
            var intervalMillis = 1000L
            // Both conditions always hold, so intervalDurationMillis and maxUpdateAgeMillis take
            // intervalMillis, 1000 ms.
            val intervalDurationMillis =
                if (-1L == -1L) intervalMillis else min(-1L, intervalMillis)
            // max(0, 1000) = 1000 ms.
            val waitForAccurateLocationDurationMillis = max(0L, intervalMillis)
            val maxUpdateAgeMillis =
                if (-1L == -1L) intervalMillis else -1L
            val locationRequest = LocationRequest(
                100,
                intervalMillis,
                intervalDurationMillis,
                waitForAccurateLocationDurationMillis,
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                Int.MAX_VALUE,
                10.0f,
                true,
                maxUpdateAgeMillis,
                0,
                0,
                false,
                WorkSource(null),
                null
            )
            val requests = ArrayList<LocationRequest>()
            requests.add(locationRequest)

            val activityContext = getActivityContext()
            val apiOptions = s3.b_2.a
            val apiSettings = s3.d_2.b
            val settings: s3.e_2 = J3.d_2(
                activityContext,
                activityContext,
                J3.a_2.e0,
                apiOptions,
                apiSettings
            )

            val locationSettingsRequest = N3.h_2(
                requests,
                true,
                false
            )
            val taskBuilder = f4.d_2.b()
            taskBuilder.d = F1.g_2(7, locationSettingsRequest)
            taskBuilder.c = 2426
            val task = settings.d(0, taskBuilder.a())

            val configBlock = ConfigBlock(0)
            val callbackAdapter = D_2(26, configBlock)
            // The ConfigBlock(0) listener does nothing, so any handling of this task lives in
            // PermissionResultHandler index 7.
            task.d(X3.k_2.a, callbackAdapter)
            task.c(X3.k_2.a, PermissionResultHandler(this, 7))
        }
    }

    fun checkLocationPermission(listener: PermissionListener) {
        // Stored before the check so a later permission result can reach it. onStop and onDestroy
        // clear it.
        this.locationCallback = listener
        // A result of 0 calls the listener at once with LOCATION. Any other result launches the
        // permission request.
        if (h0.i.a(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            val locationCallback = locationCallback
            if (locationCallback != null) {
                locationCallback.onPermissionResult(PermissionType.LOCATION)
            }
        } else {
            // Launch exceptions are only logged, and the listener then gets no result.
            try {
                locationPermissionLauncher.K("android.permission.ACCESS_FINE_LOCATION")
            } catch (e: Exception) {
                Log.d("cvv", "getLocationPermission: ${e.message}")
            }
        }
    }

    abstract override fun injectDependencies()

    var dialogShowing = false

    /**
     * "gps" goes to the location-settings check instead of the app details screen. Keys other than
     * location, storage and camera build the intent but launch nothing.
     */
    fun openAppSettings(permissionKey: String) {
        dialogShowing = false
        if (permissionKey == "gps") {
            requestLocationSettings(null)
            return
        }
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            data = Uri.fromParts("package", packageName, null)
        }
        when (permissionKey) {
            "location" -> {
                try {
                    locationSettingsLauncher.K(intent)
                } catch (e: Exception) {
                }
            }
            "storage" -> {
                try {
                    storageSettingsLauncher.K(intent)
                } catch (e: Exception) {
                }
            }
            "camera" -> {
                try {
                    cameraSettingsLauncher.K(intent)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun showPermissionDialog(title: String, message: String, permissionKey: String) {
        // Only one permission dialog at a time. openAppSettings and the allow button reset the
        // flag.
        if (dialogShowing) return

        val dialogView = layoutInflater.inflate(R.layout.dialog_permission_request, null, false)
        // Each view is looked up separately so the exception can name the first one missing.
        val button = E.e_2.g(dialogView, R.id.btnAllow) as MaterialButton?
        val lottieAnimationView = E.e_2.g(dialogView, R.id.lottieAnimationView) as LottieAnimationView?
        val textView = E.e_2.g(dialogView, R.id.text_description) as MaterialTextView?
        val textView2 = E.e_2.g(dialogView, R.id.text_title) as MaterialTextView?
        if (button == null || lottieAnimationView == null || textView == null || textView2 == null) {
            // Report the first missing view of the layout.
            val missingId = when {
                button == null -> R.id.btnAllow
                lottieAnimationView == null -> R.id.lottieAnimationView
                textView == null -> R.id.text_description
                else -> R.id.text_title
            }
            val resourceName = dialogView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inflated root must be a ConstraintLayout, or this cast throws.
        val layout = dialogView as ConstraintLayout

        val dialog = f4.h_2(getActivityContext())
        dialog.setContentView(layout)
        // Runs on every dismissal, including the allow button's dismiss().
        dialog.setOnDismissListener(SnackbarDismissListener(this, message, permissionKey))

        // "gps" gets the turn-on-GPS label. Every other key gets allow access.
        button.text = getString(if (permissionKey == "gps") R.string.turn_on_gps else R.string.allow_access)
        textView2.text = title
        textView.text = message

        button.setOnClickListener(ActionClickListener(dialog, this, permissionKey))

        val window = dialog.window
        if (window != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        if (dialog.isShowing) return

        dialog.show()
        // The flag is set only after show(), so the early returns above leave it unchanged.
        dialogShowing = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        locationCallback = null
    }

    override fun onStop() {
        super.onStop()
        // The listener is cleared on stop as well as on destroy, so a result arriving while the
        // activity is hidden finds no listener.
        locationCallback = null
    }
}

/*
 * Abstract base activity that handles location, camera and storage permissions and the GPS switch.
 * All launchers are registered while the activity is constructed, each with a
 * PermissionResultHandler whose index identifies the result. Callers pass a PermissionListener to
 * checkLocationPermission or requestLocationSettings, and it stays in locationCallback until it is
 * replaced or onDestroy clears it. The button on showPermissionDialog's bottom sheet goes through
 * ActionClickListener into openAppSettings, which either re-runs the GPS check or opens the app
 * details screen.
 */
package app.location

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.net.Uri
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.ads.controller.BaseAdActivity
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R

abstract class LocationActivity : BaseAdActivity() {

    /**
     * Holds a single listener, so a new non-null listener replaces the previous one and only the
     * latest caller can be notified.
     */
    var locationCallback: PermissionListener? = null

    init {
        // The listener runs when the activity gets its context, inside ComponentActivity.onCreate,
        // before subclass code that follows super.onCreate.
        addOnContextAvailableListener(ActivityCallback(this, 0))
    }

    /**
     * The launchers are field initializers because registerForActivityResult must run before the
     * activity reaches STARTED, and a later call throws IllegalStateException.
     */
    val gpsResolutionLauncher: ActivityResultLauncher<IntentSenderRequest> = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), PermissionResultHandler(this, 0) as ActivityResultCallback<ActivityResult>)

    /**
     * The location, camera and storage settings launchers share StartActivityForResult and differ only by handler
     * indices 1 to 3.
     */
    val locationSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(this, 1) as ActivityResultCallback<ActivityResult>)

    val cameraSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(this, 2) as ActivityResultCallback<ActivityResult>)

    val storageSettingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PermissionResultHandler(this, 3) as ActivityResultCallback<ActivityResult>)

    val locationPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 4) as ActivityResultCallback<Boolean>)

    val cameraPermissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission(), PermissionResultHandler(this, 5) as ActivityResultCallback<Boolean>)

    /**
     * Handler 6 receives a map from each requested storage permission to its granted flag.
     */
    val storagePermissionsLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), PermissionResultHandler(this, 6) as ActivityResultCallback<Map<String, Boolean>>)

    // When GPS is off, asks Play services to check the settings for a high-accuracy 1 s request.
    fun requestLocationSettings(callback: PermissionListener?) {
        val locationManager = getSystemService("location") as LocationManager
        // If GPS is already enabled, nothing happens: the listener is neither stored nor notified.
        if (!locationManager.isProviderEnabled("gps")) {
            // A null callback, as openAppSettings passes, keeps the listener already stored.
            if (callback != null) locationCallback = callback

            // High accuracy every 1000 ms, 10 m apart.
            val locationRequest = LocationRequest.Builder(100, 1000L)
                .setMinUpdateDistanceMeters(10.0f)
                .build()
            val requests = ArrayList<LocationRequest>()
            requests.add(locationRequest)

            val settings = LocationServices.getSettingsClient(mContext)

            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addAllLocationRequests(requests)
                .setAlwaysShow(true)
                .build()
            val task = settings.checkLocationSettings(locationSettingsRequest)

            val configBlock = ConfigBlock(0)
            task.addOnSuccessListener(mContext) { configBlock.invoke(it) }
            // When the settings are not satisfied the task fails, commonly with a
            // ResolvableApiException, and the failure goes to handler 7.
            task.addOnFailureListener(mContext, PermissionResultHandler(this, 7))
        }
    }

    fun checkLocationPermission(listener: PermissionListener) {
        // Stored before the check so a later permission result can reach it, also one that comes
        // back after a settings screen stopped this activity. onDestroy clears it.
        this.locationCallback = listener
        // 0 is PackageManager.PERMISSION_GRANTED, so an already granted permission notifies the
        // listener at once with LOCATION, without using any launcher.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            val locationCallback = locationCallback
            if (locationCallback != null) {
                locationCallback.onPermissionResult(PermissionType.LOCATION)
            }
        } else {
            try {
                // The result returns asynchronously to handler 4. If launch throws, the error is
                // only logged and the listener is never notified.
                locationPermissionLauncher.launch("android.permission.ACCESS_FINE_LOCATION")
            } catch (e: Exception) {
                Log.d("cvv", "getLocationPermission: ${e.message}")
            }
        }
    }

    abstract override fun injectDependencies()

    @JvmField
    var dialogShowing = false

    fun openAppSettings(permissionKey: String) {
        // The flag is reset first, so a later showPermissionDialog is not blocked even when no
        // screen opens.
        dialogShowing = false
        if (permissionKey == "gps") {
            requestLocationSettings(null)
            return
        }
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS").apply {
            data = Uri.fromParts("package", packageName, null)
        }
        // Each key has its own launcher, so the return from settings reaches handler 1, 3 or 2.
        // Any other key builds the intent but launches nothing, and launch errors are dropped.
        when (permissionKey) {
            "location" -> {
                try {
                    locationSettingsLauncher.launch(intent)
                } catch (e: Exception) {
                }
            }
            "storage" -> {
                try {
                    storageSettingsLauncher.launch(intent)
                } catch (e: Exception) {
                }
            }
            "camera" -> {
                try {
                    cameraSettingsLauncher.launch(intent)
                } catch (e: Exception) {
                }
            }
        }
    }

    fun showPermissionDialog(title: String, message: String, permissionKey: String) {
        // A second request while a sheet is marked as showing is ignored, not queued.
        if (dialogShowing) return

        val dialogView = layoutInflater.inflate(R.layout.dialog_permission_request, null, false)
        // The lookups treat every view as required, and the first missing one is reported by
        // resource name.
        val button = ViewBindings.findChildViewById<View>(dialogView, R.id.btnAllow) as MaterialButton?
        val lottieAnimationView = ViewBindings.findChildViewById<View>(dialogView, R.id.lottieAnimationView) as LottieAnimationView?
        val textView = ViewBindings.findChildViewById<View>(dialogView, R.id.text_description) as MaterialTextView?
        val textView2 = ViewBindings.findChildViewById<View>(dialogView, R.id.text_title) as MaterialTextView?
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
        val layout = dialogView as ConstraintLayout

        val dialog = BottomSheetDialog(mContext)
        dialog.setContentView(layout)
        // The listener runs on every dismissal, including the one ActionClickListener performs
        // before it opens settings.
        dialog.setOnDismissListener(SnackbarDismissListener(this, message, permissionKey))

        // For example, the key gps gives turn_on_gps, while location, camera and storage give
        // allow_access.
        button.text = getString(if (permissionKey == "gps") R.string.turn_on_gps else R.string.allow_access)
        textView2.text = title
        textView.text = message

        button.setOnClickListener(ActionClickListener(dialog, this, permissionKey))

        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawable(ColorDrawable(0))
        }
        if (dialog.isShowing) return

        dialog.show()
        // The flag is set only after show(); ActionClickListener and openAppSettings reset it.
        dialogShowing = true
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onDestroy() {
        super.onDestroy()
        locationCallback = null
    }
}

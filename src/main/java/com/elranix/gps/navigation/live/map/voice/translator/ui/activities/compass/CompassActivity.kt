/*
 * Shows a compass screen that takes its heading from the view model's orientation tracker, can
 * switch to a camera preview, and shows a native ad. onCreate binds the layout, then starts
 * tracking. Tracking first needs fine location permission and an enabled GPS provider, and it runs
 * itself again once the GPS result arrives. Camera mode hands the lifecycle owner and preview view
 * to a camera binder after camera permission is granted. onStop unbinds the camera and onResume
 * binds it again. The ad is requested once per instance, and each resume sets the container's
 * visibility from isCompassMode and the remote flag.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import app.ui2.CameraBinder
import app.ui2.CompassStateCoroutine
import compass.CompassViewModel
import config.AppState
import app.consent.ConsentManager
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.location.LocationActivity
import app.location.PermissionListener
import app.location.PermissionType
import app.loader.TypedDispatcher
import app.bridge2.ActivityDelegate
import app.ads.controller.CtaStyle
import databinding.ToolbarBinding
import kotlinx.coroutines.launch
import views.CompassLayoutBinding
import navigation.NavItemSelectedListener
import app.listeners.MixedCallbackHandler
import camera.TaskRunnable
import app.speech.ConnectivityChecker
import app.speech.MapController

class CompassActivity : LocationActivity() {
    lateinit var binding: CompassLayoutBinding
    var lastHeading = 0f
    /**
     * When true, onResume runs cameraSetup again.
     */
    var isCameraMode = false
    /**
     * Keeps showAd to a single request per activity instance; later calls only change the
     * container's visibility.
     */
    var adLoaded = false
    lateinit var mapController: MapController
    lateinit var cameraX: CameraBinder
    var injected = false

    init {
        // Added in the constructor so it fires when the context becomes available, before
        // onCreate's own code.
        addOnContextAvailableListener(ActivityCallback(this, 11))
    }

    /**
     * The tracker lives on this view model, so it survives configuration changes.
     */
    val compassViewModel: CompassViewModel by viewModels()
    var isCompassMode = true

    /**
     * Pulls collaborators from the parent component; the flag keeps later calls from replacing
     * them.
     */
    override fun injectDependencies() {
        if (injected) {
            return
        }

        injected = true

        val compassComponent =
            (getComponent() as ActivityScopeComponent).parent

        internetController = compassComponent.networkChecker.get() as ConnectivityChecker

        pref = compassComponent.getPreferences()

        mConsent = compassComponent.consentManagerProvider.get() as ConsentManager

        this.mapController = compassComponent.mapController.get() as MapController

        this.cameraX = compassComponent.cameraBinder.get() as CameraBinder
    }

    /**
     * Returns early in two cases: when fine location is not granted, after asking for it, and when
     * GPS is off, after asking to enable it. Past both checks, it registers orientation updates if
     * a magnetic field sensor exists and shows an explanatory dialog if none does. It then
     * launches the state coroutine in either case.
     */
    fun startSensorTracking() {
        val permission = "android.permission.ACCESS_FINE_LOCATION"

        // Without fine location the user is asked, and
        // tracking does not start in this call.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            checkLocationPermission(TypedDispatcher(10, this))
            return
        }

        // The string "location" is the value of Context.LOCATION_SERVICE.
        val gpsLocationManager = getSystemService("location") as LocationManager

        val isEnabled = gpsLocationManager.isProviderEnabled("gps")

        if (!isEnabled) {
            // Only a GPS result calls this method again, and the new call runs through both checks
            // from the start.
            requestLocationSettings(PermissionListener { if (it == PermissionType.GPS) startSensorTracking() })
            return
        }

        val viewModel = this.compassViewModel
        val activity = mContext
        val tracker = viewModel.orientationTracker

        // Sensor type 2 is the magnetic field sensor
        val orientationSensors = tracker.sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)

        if (orientationSensors.isNotEmpty()) {
            // Earlier updates are stopped before registering again, so a repeated call does not
            // leave two registrations.
            tracker.stopUpdates()
            tracker.listener = viewModel
            val executor = tracker.executor
            val client = tracker.orientationClient
            // Updates go to the view model, on the tracker's executor. Success and failure are
            // only logged under the tag cvv.
            val task = client.requestOrientationUpdates(tracker.orientationRequest, executor, viewModel)
            task.addOnSuccessListener(MixedCallbackHandler(2, { _: Any? -> Log.d("cvv", "requestOrientationUpdates: registered") }))
            task.addOnFailureListener { e -> Log.d("cvv", "requestOrientationUpdates: ${e.message}") }
        } else {
            val magneticSensors = tracker.sensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD)

            if (magneticSensors.isEmpty()) {
                // Title and message come from the tracker's application context; the single button
                // only dismisses the dialog.
                val builder = MaterialAlertDialogBuilder(activity)
                val appContext: Context = tracker.appContext
                builder.setTitle(appContext.getString(R.string.txt_compass_rose))
                builder.setMessage(appContext.getString(2131951723))
                builder.setPositiveButton(appContext.getString(2131951982)) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
        }

        lifecycleScope.launch { CompassStateCoroutine(this@CompassActivity) }
    }

    /**
     * Java callers see this method as showAdContainer. The container is shown only when
     * compassNativeEnable is set. The compassNativeEnable flag is still passed to showAd, and
     * showAd is called only the first time.
     */
    @JvmName("showAdContainer")
    fun setAdVisible(value: Boolean) {
        if (value) {
            binding.adContainer.visibility =
                if (AppState.compassNativeEnable) View.VISIBLE else View.GONE
            if (!adLoaded) {
                adLoaded = true

                showAd(
                    AppState.compassNativeEnable,
                    binding.adContainer,
                    "Compass_Screen",
                    "COMMON_NATIVE_KEY",
                    CtaStyle.SMALL_BOTTOM_CTA,
                    false
                )
            }
        } else {
            binding.adContainer.visibility = View.GONE
        }
    }

    /**
     * When camera permission is granted, the owner and preview are set on the binder and
     * TaskRunnable is posted on the preview view, so it runs on the main thread after queued work.
     * Otherwise the delegate is stored in locationCallback before the permission request is
     * launched.
     */
    fun cameraSetup() {
        val permission = "android.permission.CAMERA"

        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            val cameraX = this.cameraX
            val activity = this.mContext
            val previewView = binding.cameraPreview

            cameraX.lifecycleOwner = activity
            cameraX.previewView = previewView

            previewView.post(TaskRunnable(1, activity, cameraX))
            return
        }

        locationCallback = ActivityDelegate(11, this)

        val cameraPermission = "android.permission.CAMERA"

        if (ContextCompat.checkSelfPermission(this, cameraPermission) == PackageManager.PERMISSION_GRANTED) {
            val listener = locationCallback

            // If permission is granted by now, the delegate is called directly with CAMERA instead
            // of through a request.
            listener?.onPermissionResult(PermissionType.CAMERA)

            return
        }

        try {
            // Any exception from launching the request is logged under the tag cvv, and the call
            // then ends.
            cameraPermissionLauncher.launch("android.permission.CAMERA")
        } catch (e: Exception) {
            val message = e.message

            Log.d("cvv", "getLocationPermission: $message")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Same pattern as the other screens: missingId is set before each lookup, so the exception
        // names the first view that was not found.
        val view = layoutInflater.inflate(2131558430, null, false)
        var missingId = 2131361870
        val headerView = ViewBindings.findChildViewById<View>(view, 2131361870)
        if (headerView != null) {
            val headerBinding = ToolbarBinding.bind(headerView)
            missingId = 2131361894
            val adLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131361894)
            if (adLayout != null) {
                missingId = 2131361937
                val navigationView = ViewBindings.findChildViewById<BottomNavigationView>(view, 2131361937)
                if (navigationView != null) {
                    missingId = 2131361965
                    val previewView = ViewBindings.findChildViewById<PreviewView>(view, 2131361965)
                    if (previewView != null) {
                        missingId = 2131362004
                        val containerView = ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362004)
                        if (containerView != null) {
                            missingId = 2131362157
                            val firstImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362157)
                            if (firstImage != null) {
                                missingId = 2131362158
                                val secondImage = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131362158)
                                if (secondImage != null) {
                                    val root = view as ConstraintLayout
                                    val titleView = ViewBindings.findChildViewById<MaterialTextView>(view, 2131362521)
                                    if (titleView != null) {
                                        binding = CompassLayoutBinding(
                                            root, headerBinding, adLayout, navigationView, previewView,
                                            containerView, firstImage, secondImage, titleView
                                        )
                                        setContentView(root)

                                        startSensorTracking()
                                        // setAdVisible reads binding, so it has to come after the
                                        // assignment above.
                                        setAdVisible(true)

                                        val headerToolbar = binding.header

                                        headerToolbar.title.text = getString(R.string.txt_compass_rose)

                                        headerToolbar.backImg.setOnClickListener { setUpScreen() }

                                        // The listener receives both the activity and the binding
                                        // to handle bottom navigation choices.
                                        binding.bottomNav
                                            .setOnItemSelectedListener(NavItemSelectedListener(this, binding))
                                        return
                                    }
                                    missingId = 2131362521
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onResume() {
        super.onResume()

        // In camera mode the camera is bound again when the screen returns (onStop unbinds it).
        if (this.isCameraMode) {
            this.cameraSetup()
        }

        // Recomputed on every resume. For example, with isCompassMode false the container is GONE
        // whatever the remote flag says.
        binding.adContainer.visibility = if (isCompassMode && AppState.compassNativeEnable) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()

        val cameraX = this.cameraX

        try {
            // cameraProvider is null if the camera was never set up, and any unbind error is
            // ignored so onStop always completes.
            cameraX.cameraProvider?.unbindAll()
        } catch (e: Exception) {
        }
    }
}

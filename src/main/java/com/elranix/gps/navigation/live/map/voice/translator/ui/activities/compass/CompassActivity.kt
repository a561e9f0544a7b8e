package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.compass

import android.content.Context
import android.hardware.SensorManager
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
import com.google.android.gms.internal.measurement.K1_2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.l_2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import app.ui2.CameraBinder
import compass.CompassActivityInjector
import app.ui2.CompassStateCoroutine
import compass.CompassViewModel
import compass.DismissClickListener
import config.RemoteFlags
import consent.ConsentManager
import core.ActivityComponentImpl
import core.InjectionContextListener
import app.location.LocationActivity
import app.location.PermissionType
import core.SuccessCallback
import app.loader.TypedDispatcher
import app.bridge2.n_2
import app.bridge2.p_2
import headers.HeaderBinding
import java.util.concurrent.ExecutorService
import kotlinx.coroutines.launch
import layouts.LayoutBinding
import listeners.TaskFailureListener
import nativeads.NativeAdType
import navigation.NavItemSelectedListener
import app.listeners.MixedCallbackHandler
import camera.TaskRunnable
import app.speech.ConnectivityChecker
import app.speech.MapController

/**
 * Compass screen combining the orientation sensor, a camera preview and a small native ad.
 */
class CompassActivity : LocationActivity() {
    lateinit var binding: LayoutBinding
    var lastHeading = 0f
    var cameraPending = false
    var adLoaded = false
    var compassController: MapController? = null
    lateinit var cameraX: CameraBinder
    var injected = false

    init {
        addOnContextAvailableListener(InjectionContextListener(this, 11))
    }

    val viewModel6: CompassViewModel by viewModels()
    var adVisible2 = true

    override fun injectDependencies() {
        // Repeated context-available callbacks must not reassign the injected fields.
        if (injected) {
            return
        }

        injected = true

        val appComponent2 =
            ((generatedComponent() as CompassActivityInjector) as ActivityComponentImpl).singletonComponent

        internetController = appComponent2.connectivityProvider.get() as ConnectivityChecker

        preferenceStore = appComponent2.preferences()

        consent = appComponent2.consentProvider.get() as ConsentManager

        this.compassController = appComponent2.mapControllerProvider.get() as MapController

        this.cameraX = appComponent2.cameraXProvider.get() as CameraBinder
    }

    fun startSensorTracking() {
        val permission = "android.permission.ACCESS_FINE_LOCATION"

        // 0 is PackageManager.PERMISSION_GRANTED. Without fine location the user is asked, and
        // tracking does not start in this call.
        if (ContextCompat.checkSelfPermission(this, permission) != 0) {
            checkLocationPermission(TypedDispatcher(10, this))
            return
        }

        val systemService = getSystemService("location") as LocationManager

        val isEnabled = systemService.isProviderEnabled("gps")

        // With the GPS provider off, a settings request is made and tracking waits for its result.
        if (!isEnabled) {
            requestLocationSettings(n_2(13, this))
            return
        }

        val viewModel = this.viewModel6
        val activity = getActivityContext()
        val tracker = viewModel.orientationTracker

        // Sensor type 2 is the magnetic field sensor
        val orientationSensors = (tracker.sensorManager as SensorManager).getSensorList(2)

        if (orientationSensors.isNotEmpty()) {
            // Earlier updates are stopped before the view model becomes the listener again.
            tracker.stopUpdates()
            tracker.listener = viewModel
            val executor = (tracker.executorLazy as K6.l_2).value as ExecutorService
            val client = tracker.orientationClient
            val simpleName = CompassViewModel::class.java.simpleName
            val listenerHolder = I0.f(executor, viewModel, simpleName)
            val registerCall = K1_2(14, listenerHolder, tracker.orientationRequest as N3.c_2)
            val unregisterCall = u1.j_2(8, listenerHolder)
            val registration = q3.l_2(6)
            registration.c = registerCall
            registration.d = unregisterCall
            registration.e = listenerHolder
            registration.b = 2434
            val task = client.b(registration.b())
            task.addOnSuccessListener(MixedCallbackHandler(2, SuccessCallback(8)))
            task.addOnFailureListener(TaskFailureListener(9))
        } else {
            val orientationSensors2 = (tracker.sensorManager as SensorManager).getSensorList(2)

            // The dialog appears only when the device reports no magnetic field sensor.
            if (orientationSensors2.isEmpty()) {
                val builder = MaterialAlertDialogBuilder(activity)
                val appContext: Context = tracker.appContext
                builder.setTitle(appContext.getString(R.string.txt_compass_rose))
                builder.setMessage(appContext.getString(2131951723))
                builder.setPositiveButton(appContext.getString(2131951982), DismissClickListener())
                builder.create().show()
            }
        }

        // This is reached whether or not a sensor was found, so the state coroutine always starts.
        lifecycleScope.launch(block = CompassStateCoroutine(this, null))
    }

    fun setAdVisible(value: Boolean) {
        // When the remote flag is off, the container stays hidden even if value is true.
        if (value) {
            (binding.adContainer as LinearLayout).visibility =
                if (RemoteFlags.compassNativeEnabled) View.VISIBLE else View.GONE
            // The native ad is requested at most once per instance. Later calls only change
            // visibility.
            if (!adLoaded) {
                adLoaded = true

                showNativeAd(
                    RemoteFlags.compassNativeEnabled,
                    binding.adContainer as LinearLayout,
                    "Compass_Screen",
                    "COMMON_NATIVE_KEY",
                    NativeAdType.SMALL_BOTTOM_CTA,
                    false
                )
            }
        } else {
            (binding.adContainer as LinearLayout).visibility = View.GONE
        }
    }

    fun cameraSetup() {
        val permission = "android.permission.CAMERA"

        if (ContextCompat.checkSelfPermission(this, permission) == 0) {
            val cameraX = this.cameraX
            val activity = this.getActivityContext()
            val previewView = binding.cameraPreview as PreviewView

            cameraX.activity = activity
            cameraX.previewView = previewView

            // Posted to the preview view so the camera binding runs on the UI thread after the
            // current work.
            previewView.post(TaskRunnable(1, activity, cameraX))
            return
        }

        // The callback is stored before any request is made.
        cameraPermissionLauncher = p_2(11, this)

        val permission2 = "android.permission.CAMERA"

        // If the permission was granted in the meantime, the callback runs directly and no request
        // is made.
        if (ContextCompat.checkSelfPermission(this, permission2) == 0) {
            val listener = cameraPermissionLauncher

            listener?.onPermissionGranted(PermissionType.CAMERA)

            return
        }

        try {
            permissionRequester.request("android.permission.CAMERA")
        } catch (e: Exception) {
            val message = e.message

            Log.d("cvv", "getLocationPermission: $message")
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        val view = layoutInflater.inflate(2131558430, null, false)
        // Same lookup pattern: missingId names the first required child that is absent.
        var missingId = 2131361870
        val headerView = ViewBindings.findChildViewById<View>(view, 2131361870)
        if (headerView != null) {
            val headerBinding = HeaderBinding.bind(headerView)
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
                                        binding = LayoutBinding(
                                            root, headerBinding, adLayout, navigationView, previewView,
                                            containerView, firstImage, secondImage, titleView, 9
                                        )
                                        setContentView(root)

                                        // These calls come after setContentView because both rely
                                        // on binding being assigned.
                                        startSensorTracking()
                                        setAdVisible(true)

                                        val backgroundView = binding.header as HeaderBinding

                                        backgroundView.titleText.text = getString(R.string.txt_compass_rose)

                                        backgroundView.backButton.setOnClickListener(l_2(6, this))

                                        (binding.bottomNav as BottomNavigationView)
                                            .setOnItemSelectedListener(NavItemSelectedListener(21, this, binding))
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

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onResume() {
        super.onResume()

        // A camera setup left pending is retried when the screen returns.
        if (this.cameraPending) {
            this.cameraSetup()
        }

        (binding.adContainer as LinearLayout).visibility = if (adVisible2) View.VISIBLE else View.GONE
    }

    override fun onStop() {
        super.onStop()

        val cameraX = this.cameraX

        // Any exception from the provider call is ignored so onStop always completes.
        try {
            cameraX.cameraProvider?.c()
        } catch (e: Exception) {
        }
    }
}

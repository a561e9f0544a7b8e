/*
 * Runs a speedometer screen: a three-section gauge, start and stop of GPS tracking, a vehicle-type
 * bottom sheet that sets the gauge maximum and a checked speed limit, option popups, and spoken
 * speed. Most taps go through locationViewModel.onAction, and the activity reacts to what
 * locationViewModel.lifecycle emits by calling toggleTracking, showSpeedLimitDialog,
 * showSpeedPopup or the speech player. The fields vehicleType, speedUnit, speedLimit, maxSpeed,
 * lastLocation and travelledMeters are shared with the collector and the popup listener. The
 * injected fields must be set before onCreate runs, since onCreate reads them at once.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import com.github.anastr.speedviewlib.components.Section
import com.github.anastr.speedviewlib.components.Style
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.R
import app.ui.HistoryAdapter
import app.ads.BannerAdView
import app.listeners.ViewModelStateCollector
import app.location.ActivityScopeComponent
import app.location.ActivityCallback
import app.location.LocationActivity
import app.location3.LocationViewModel
import app.speech.AppUtils
import app.speech.SpeechPlayer
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import config.AppState
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import dagger.internal.DoubleCheck
import databinding.SpeedPopupBinding
import app.binding.SpeedScreenBinding
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import dialogbinding.SpeedDialogBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import viewmodel.SpeedometerAction

@AndroidEntryPoint
class SpeedometerActivity : LocationActivity() {

    // Read and written by ViewModelStateCollector (binding, lastLocation, travelledMeters, speedUnit,
    // maxSpeed, mediaController) and DispatchClickListener 1 (vehicleType, speedUnit, popupWindow).
    lateinit var binding: SpeedScreenBinding
    /**
     * Flipped only by toggleTracking once permission and GPS are both available; true while
     * updates are requested.
     */
    private var isTracking = false
    private var isMeasuring = false
    /**
     * Reset to 0.0 when tracking stops, so each session counts its distance from zero.
     */
    var travelledMeters = 0.0
    var lastLocation: Location? = null
    @Inject
    lateinit var vehicleAdapter: HistoryAdapter
    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    @Inject
    lateinit var unitAdapter: HistoryAdapter

    /**
     * The limit shown on speedLimitButton, kept as text; only checkSpeed changes it, after the
     * entry passes the vehicle's cap.
     */
    private var speedLimit = "270"
    /**
     * Gauge maximum as text, derived from vehicleType in applyMaxSpeed and parsed with toFloat
     * there.
     */
    var maxSpeed  = "270"
    var speedUnit = "km/h"
    private var isKmhUnit = true
    /**
     * Compared with localized strings such as getString(R.string.car), so onCreate replaces this
     * default with the localized car name.
     */
    var vehicleType = "Car"

    @Inject
    lateinit var mediaController: SpeechPlayer
    var popupWindow: PopupWindow? = null
    /**
     * Pairs of (label string id, drawable id); order matters because showSpeedPopup splits the
     * list into its first four and last four entries.
     */
    private val speedOptions = ArrayList<Pair<Int, Int>>()

    val locationViewModel by viewModels<LocationViewModel>()

    /**
     * Guards injectDependencies so its body runs once, even if it is called again.
     */
    private var injected = false

    init {
        addOnContextAvailableListener(ActivityCallback(this, 8))
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val activityComponent = getComponent() as ActivityScopeComponent
            val appComponent = activityComponent.parent
            internetController = appComponent.networkChecker.get() as ConnectivityChecker
            pref = appComponent.getPreferences()
            mConsent = appComponent.consentManagerProvider.get() as ConsentManager
            // No binding builds the option adapters: each field gets its own, as Hilt gave.
            val app = appComponent.module.appInstance as AppClass
            vehicleAdapter = HistoryAdapter(app, 1)
            unitAdapter = HistoryAdapter(app, 1)
            // DoubleCheck.lazy makes get() build the banner on first call and return the same
            // instance after that.
            collapsibleBannerAd = DoubleCheck.lazy(activityComponent.bannerAdViewProvider) as Lazy<BannerAdView>
            mediaController = appComponent.speechPlayer.get() as SpeechPlayer
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The shared adapters need their host before any popup submits options to them.
        vehicleAdapter.hostScreen = this
        unitAdapter.hostScreen = this
        binding = SpeedScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Without this, applyMaxSpeed and selectVehicleRadio would match the literal "Car" only if
        // the resource text were exactly that.
        vehicleType = getString(R.string.car)

        // Vehicle entries come first, in the same order as the dialog's radio buttons: car, truck,
        // bus, bullet.
        speedOptions.add(Pair(R.string.car, R.drawable.ic_car))
        speedOptions.add(Pair(R.string.truck, R.drawable.ic_truck))
        speedOptions.add(Pair(R.string.bus, R.drawable.ic_track))
        speedOptions.add(Pair(R.string.bullet_speed, R.drawable.ic_bullet_train))
        // These four options are the speed units: no drawable, -1 in place of an icon id, which
        // DispatchClickListener 1 reads as a unit.
        speedOptions.add(Pair(R.string.km_h, -1))
        speedOptions.add(Pair(R.string.m_h, -1))
        speedOptions.add(Pair(R.string.m_s, -1))
        speedOptions.add(Pair(R.string.knots, -1))

        // The gauge, distance and over-speed warning follow the view model's location state.
        lifecycleScope.launch {
            ViewModelStateCollector(this@SpeedometerActivity).collect()
        }

        lifecycleScope.launch {
            // The click listeners below only send actions; the matching work runs here when the
            // view model emits the event.
            locationViewModel.lifecycle.collect { event ->
                when (event) {
                    LocationViewModel.SpeedometerLifecycle.ToggleTracking -> {
                        toggleTracking()
                    }

                    LocationViewModel.SpeedometerLifecycle.ShowSpeedLimitDialog -> {
                        showSpeedLimitDialog()
                    }
                    LocationViewModel.SpeedometerLifecycle.ShowPopUp -> {
                        showSpeedPopup(binding.toolbar.image,false)
                    }
                    LocationViewModel.SpeedometerLifecycle.MediaCurrentSpeed -> {
                        // With no fix yet, altitude falls back to 0.0 and speed to 0f, so the
                        // spoken values are still defined.
                        val altitude = locationViewModel.state.value.location?.altitude ?: 0.0
                        // The player is stopped before play, so a repeated tap does not start a
                        // second playback over the first.
                        mediaController.stop()
                        mediaController.play(
                            lastLocation?.speed ?: 0f,
                            "speedometer_song",
                            altitude
                        )


                    }
                }
            }
        }

        // Shown on each creation; it calls applyMaxSpeed first, so the gauge maximum is set before
        // any speed arrives.
        showSpeedLimitDialog()

        collapsibleBannerAd.get().load(
            lifecycle,
            binding.adContainer,
            "Speedometer",
            AppState.speedCollapsibleEnabled
        )

        val normalColor = ContextCompat.getColor(this, R.color.secondaryGreen)
        val sectionCount = 3
        val totalArcPortion = 1f / 3f
        val gapPortion = totalArcPortion

        // Rebuild the gauge with three equal sections
        val sections = binding.speedView.sections
        binding.speedView.clearSections()

        // With both portions at 1/3, the loop gives the ranges [0, 1/3], [1/3, 2/3] and [2/3, 1]
        // of the arc.
        var startPortion = 0f
        var endPortion = startPortion + totalArcPortion

        repeat(sectionCount) {
            val color = normalColor
            val seg = Section(
                startPortion,
                endPortion,
                color,
                binding.speedView.speedometerWidth,
                Style.BUTT
            )
            binding.speedView.addSections(seg)

            // Each section starts where the last one ended, so the three sections touch with no
            // gap.
            startPortion = endPortion
            endPortion += gapPortion
        }

        binding.speedView.invalidate()

        // Only the first third is drawn in white; the other two keep normalColor. A new colour
        // redraws the gauge.
        sections[0].color = ContextCompat.getColor(this, R.color.white)

        sections[1].color = normalColor

        sections[2].color = normalColor


        binding.toolbar.title.text = getString(R.string.currentspeed)

        binding.toolbar.image.setOnClickListener {
            // Orientation is read at tap time and sent with the action, so a rotation after
            // creation is taken into account.
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            locationViewModel.onAction(SpeedometerAction.ShowPopUp(isLandscape))
        }


        // Starts at "270", the same as the car maximum set for the default vehicle.
        binding.speedLimitButton.text = speedLimit

        binding.vehicleTextView.setOnClickListener {
            // Sends true, where the speedLimitButton below sends false for the same dialog action.
            locationViewModel.onAction(SpeedometerAction.ShowSpeedLimitDialog(true))

        }

        binding.iconImageView.setOnClickListener {
            // Unlike the toolbar icon, this tap opens the unit popup directly, without going
            // through the view model.
            showSpeedPopup(binding.iconImageView, true)
        }

        // Start and stop: toggleTracking checks permission and GPS, then sends StartTracking
        // itself once tracking is on.
        binding.startButton.setOnClickListener {
            locationViewModel.onAction(SpeedometerAction.ToggleTracking)

        }

        binding.resumeButton.setOnClickListener {
            // resumeButton is visible only while tracking, so a tap on it always stops tracking.
            locationViewModel.onAction(SpeedometerAction.ToggleTracking)
        }

        binding.actionTextView.setOnClickListener{

            locationViewModel.onAction(SpeedometerAction.MediaCurrentSpeed)

        }
        binding.speedLimitButton.setOnClickListener {
            locationViewModel.onAction(SpeedometerAction.ShowSpeedLimitDialog(false))
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any speech still playing, so it does not outlast the screen.
        mediaController.stop()

    }

    /**
     * Needs the fine-location permission and an enabled GPS provider before it flips state; when
     * either is missing, it asks for it and passes a call back to itself, so the toggle runs again
     * once the request is handled.
     */
    fun toggleTracking() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                isTracking = !isTracking
                // The resume button appears only in the tracking state and hides again when
                // tracking stops.
                binding.resumeButton.visibility = if (isTracking) View.VISIBLE else View.GONE
                if (isTracking) {
                    binding.resumeButton.text = getString(R.string.resume)
                    binding.startButton.text = getString(R.string.stop)
                    locationViewModel.onAction(SpeedometerAction.StartTracking)

                } else {
                    // Stop receiving location updates
                    val locationTracker = locationViewModel.repository
                    // Updates are removed only when the repository holds a callback; with none,
                    // there is nothing to unregister.
                    locationTracker.callback?.let {
                        locationTracker.fusedLocationClient.removeLocationUpdates(it)
                    }
                    binding.resumeButton.visibility = View.GONE
                    binding.speedView.setWithTremble(false)
                    binding.speedView.setSpeedAt(0f)
                    binding.resumeButton.text = getString(R.string.resume)
                    binding.startButton.text = getString(R.string.start)
                    isMeasuring = false
                    isTracking = false
                    // Clearing the last fix and the distance means the next session starts without
                    // a previous point.
                    lastLocation = null
                    travelledMeters = 0.0
                    binding.speedTextView.text = getString(R.string.kmhZero)
                    binding.speedView.stop()

                }
            } else requestLocationSettings {
                toggleTracking()
            }
        } else checkLocationPermission {
                toggleTracking()
            }
    }

    /**
     * The permission continuation (ResourceDelegate 10): once location is granted, toggleTracking
     * goes on to the GPS check and the start.
     */
    fun requestLocation() {
        toggleTracking()
    }

    /**
     * The gauge maximum follows the vehicle type alone: car 270, truck 360, bus 180, and anything
     * else, bullet included, 90. For example, bus gives "180" and then 180f on the gauge. The
     * entered speedLimit is only redrawn on its button and does not change the maximum.
     */
    fun applyMaxSpeed() {
        maxSpeed = when (vehicleType) {
            getString(R.string.car) -> "270"
            getString(R.string.truck) -> "360"
            getString(R.string.bus) -> "180"
            else -> "90"
        }
        binding.speedView.setMaxSpeed(maxSpeed.toFloat())
        binding.speedLimitButton.text = speedLimit
    }

    fun setSpeedIcon(iconRes: Int){

        val startIcon = ContextCompat.getDrawable(this, iconRes)

        val endIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down)
        // The relative variant puts the vehicle icon at the start and the arrow at the end, so the
        // two swap sides in right-to-left layouts.
        binding.vehicleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, null, endIcon, null)
    }

     /**
      * When forUnits is true the last four options are shown; when false, the first four. The
      * toolbar path always passes false and the icon tap passes true.
      */
     fun showSpeedPopup(anchorView: View,forUnits: Boolean) {
        val popupBinding = SpeedPopupBinding.inflate(layoutInflater)

             // A new window is built on each call and replaces the reference; with focusable set
             // to true and outside touches enabled, a tap outside dismisses it.
             popupWindow = PopupWindow(
                popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = true
            }

        if (forUnits) {
            val list = speedOptions.takeLast(4)
            // The same adapter serves every popup; submitList replaces whatever list it held
            // before.
            unitAdapter.submitList(list)
            popupBinding.speedRecyclerView.adapter = unitAdapter
        } else {
            vehicleAdapter.submitList(speedOptions.take(4))
            popupBinding.speedRecyclerView.adapter = vehicleAdapter
        }

         popupWindow?.elevation = 10f
         popupWindow?.showAsDropDown(anchorView)
    }

    fun showSpeedLimitDialog() {
        // Syncs the gauge maximum with the current vehicle before the sheet opens.
        applyMaxSpeed()
        val dialogBinding = SpeedDialogBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(mContext)

        // Runs before the change listener is attached, so setting the initial radio does not fire
        // the listener.
        selectVehicleRadio(dialogBinding)
        dialog.setContentView(dialogBinding.root)

        // A new choice changes vehicleType and the icon at once, but the gauge maximum changes
        // only when applyMaxSpeed runs again, after a valid save or the next time the sheet opens.
        dialogBinding.vehicleRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.carRadioButton -> {
                    vehicleType = getString(R.string.car)
                    dialogBinding.carSubTextView.text = getString(R.string.cars_eg_city)
                    setSpeedIcon(R.drawable.ic_car)

                }
                R.id.cargoTrainRadioButton -> {
                    vehicleType = getString(R.string.truck)
                    dialogBinding.carSubTextView.text = getString(R.string.trucks)
                    setSpeedIcon(R.drawable.ic_truck)

                }
                R.id.peopleTrainRadioButton -> {
                    vehicleType = getString(R.string.bus)
                    dialogBinding.carSubTextView.text = getString(R.string.trains)
                    setSpeedIcon(R.drawable.ic_track)

                }
                R.id.bulletTrainRadioButton -> {
                    vehicleType = getString(R.string.bullet_speed)
                    dialogBinding.carSubTextView.text = getString(R.string.bullet_trains)
                    setSpeedIcon(R.drawable.ic_bullet_train)

                }
            }
        }

        // Each non-empty keystroke is checked with saveValue false, so an over-cap value shows an
        // error as it is typed but never closes the sheet.
        dialogBinding.speedEditText.addTextChangedListener { text ->
            val value = text?.toString()?.trim().orEmpty()
            if (value.isNotEmpty()) submitCustomSpeed(dialogBinding.speedEditText, false, dialog)
        }

        dialogBinding.saveButton.setOnClickListener {
            // Save passes saveValue true: a value within the cap closes the sheet and stores the
            // limit.
            submitCustomSpeed(dialogBinding.speedEditText, true, dialog)
        }

        dialog.setCancelable(true)

        val bottomSheet = dialog.window
        // A transparent window background leaves only the layout's own background visible.
        bottomSheet?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Checks the radio button and icon that match vehicleType; any value other than car, truck or
     * bus falls through to bullet train.
     */
    fun selectVehicleRadio(dialogBinding: SpeedDialogBinding) {

        val isCar = vehicleType == getString(R.string.car)

        val subTextView = dialogBinding.carSubTextView
        if (isCar) {

            dialogBinding.carRadioButton.isChecked = true
            subTextView.text = getString(R.string.cars_eg_city)
            setSpeedIcon(R.drawable.ic_car)


        }
        else if (vehicleType == getString(R.string.truck)) {

            dialogBinding.cargoTrainRadioButton.isChecked = true
            subTextView.text = getString(R.string.trucks)
            setSpeedIcon( R.drawable.ic_truck)

        }
        else if (vehicleType == getString(R.string.bus)) {

            dialogBinding.peopleTrainRadioButton.isChecked = true
            subTextView.text = getString(R.string.trains)
            setSpeedIcon( R.drawable.ic_track)

        }
        else {

            dialogBinding.bulletTrainRadioButton.isChecked = true
            subTextView.text = getString(R.string.bullet_trains)
            setSpeedIcon( R.drawable.ic_bullet_train)
        }
    }

    /**
     * Picks the cap for the current vehicle, using the same numbers as applyMaxSpeed, and hands it
     * to checkSpeed. Empty or blank input returns early, so checkSpeed never gets empty text.
     */
    fun submitCustomSpeed(speedEditText: TextInputEditText, saveValue: Boolean, dialog: BottomSheetDialog) {
        val selectedSpeed = speedEditText.text?.toString()?.trim().orEmpty()
        if (selectedSpeed.isEmpty()) return

        when (vehicleType) {
            getString(R.string.car) -> checkSpeed(
                R.string.car_speed_error,
                270,
                speedEditText,
                saveValue,
                dialog
            )

            getString(R.string.truck) -> checkSpeed(
                R.string.truck_speed_error,
                360,
                speedEditText,
                saveValue,
                dialog
            )

            getString(R.string.bus) -> checkSpeed(
                R.string.bus_speed_error,
                180,
                speedEditText,
                saveValue,
                dialog
            )

            else -> checkSpeed(
                R.string.bike_speed_error,
                90,
                speedEditText,
                saveValue,
                dialog
            )
        }
    }


    fun checkSpeed(
        errorRes: Int,
        limit: Int,
        speedEditText: TextInputEditText,
        saveValue: Boolean,
        dialog: BottomSheetDialog
    ) {
        // A value equal to the cap is accepted, since only a strictly greater one fails. For
        // example, with truck (cap 360), 400 shows the error, and 300 on save closes the sheet and
        // sets speedLimit to "300".
        val enteredSpeed = AppUtils.getTrimmedText(speedEditText).toInt()

        if (enteredSpeed > limit) {
            speedEditText.error = getString(errorRes)
            speedEditText.requestFocus()
        } else if (saveValue) {
            dialog.dismiss()
            // The stored text is re-read from the field rather than reused from enteredSpeed, so
            // it keeps the typed form, such as leading zeros.
            speedLimit = AppUtils.getTrimmedText(speedEditText)
            applyMaxSpeed()
        }
    }

}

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
import B2.b_2
import B2.c_2
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.R
import adapter.SpeedAdapter
import ads.CollapsibleBannerAd
import config.AdConfig
import core.BaseActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import databinding.SpeedPopupBinding
import app.binding.SpeedScreenBinding
import dialogbinding.SpeedDilogeBinding
import f4.h_2
import javax.inject.Inject
import kotlinx.coroutines.launch
import utils.MediaController
import utils.trimmedText
import viewmodel.SpeedometerAction
import viewmodel.SpeedometerViewModel

@AndroidEntryPoint
class SpeedometerActivity : BaseActivity() {

    private lateinit var binding: SpeedScreenBinding
    private var isTracking = false
    private var isMeasuring = false
    private var currentSpeed = 0.0
    private var lastLocation: Location? = null
    @Inject
    lateinit var speedAdapter: SpeedAdapter
    @Inject
    lateinit var collapsibleBannerAd: Lazy<CollapsibleBannerAd>

    @Inject
    lateinit var speedAdapter2: SpeedAdapter

    private var speedLimit = "270"
    private var maxSpeed  = "270"
    private var speedUnit = "km/h"
    private var isKmhUnit = true
    private var vehicleType = "Car"

    @Inject
    lateinit var mediaController: MediaController
    private var popupWindow: PopupWindow? = null
    private val speedOptions = ArrayList<Pair<Int, Int>>()

    private val viewModel by viewModels<SpeedometerViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        speedAdapter.listener = this
        speedAdapter2.listener = this
        binding = SpeedScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // vehicleType must hold the localized label, because applyMaxSpeed, selectVehicleRadio and
        // submitCustomSpeed compare it with getString values. The "Car" literal would match none
        // of them in another language.
        vehicleType = getString(R.string.car)

        speedOptions.add(Pair(R.string.car, R.drawable.ic_car))
        speedOptions.add(Pair(R.string.truck, R.drawable.ic_truck))
        speedOptions.add(Pair(R.string.bus, R.drawable.ic_track))
        speedOptions.add(Pair(R.string.bullet_speed, R.drawable.ic_bullet_train))
        // These four options have no drawable and carry -1 in place of an icon id.
        speedOptions.add(Pair(R.string.bicycles, -1))
        speedOptions.add(Pair(R.string.tractors, -1))
        speedOptions.add(Pair(R.string.cargo_ships, -1))
        speedOptions.add(Pair(R.string.boats, -1))

        lifecycleScope.launch {
            viewModel.lifecycle.collect { event ->
                when (event) {
                    SpeedometerViewModel.SpeedometerLifecycle.ToggleTracking -> {
                        toggleTracking()
                    }

                    SpeedometerViewModel.SpeedometerLifecycle.ShowSpeedLimitDialog -> {
                        showSpeedLimitDialog()
                    }
                    SpeedometerViewModel.SpeedometerLifecycle.ShowPopUp -> {
                        showSpeedPopup(binding.toolbar.toolbarButton,false)
                    }
                    // Playback restarts from the start each time. With no location fix it reports
                    // 0f.
                    SpeedometerViewModel.SpeedometerLifecycle.MediaCurrentSpeed -> {
                        val altitude = viewModel.state.value.altitude
                        mediaController.stop()
                        mediaController.play(
                            lastLocation?.speed ?: 0f,
                            "speedometer_song",
                            altitude.toDouble()
                        )


                    }
                }
            }
        }

        // Runs at startup, so the gauge maximum is set from vehicleType before the user picks
        // anything.
        showSpeedLimitDialog()

        collapsibleBannerAd.get().loadBanner(
            lifecycle,
            binding.adContainer,
            "Speedometer",
            AdConfig.collapsibleEnabled
        )

        val normalColor = ContextCompat.getColor(this, R.color.secondaryGreen)
        val sectionCount = 3
        val totalArcPortion = 1f / 3f
        // The step equals the section width, so sections sit end to end with no gap or overlap.
        // Changing one value without the other leaves holes or overlaps.
        val gapPortion = totalArcPortion

        // Rebuild the gauge with three equal sections
        val sections = binding.speedView.x0
        for (section in sections) section.e = null
        sections.clear()

        var startPortion = 0f
        var endPortion = startPortion + totalArcPortion

        repeat(sectionCount) {
            val color = normalColor
            val seg = b_2(
                startPortion,
                endPortion,
                color,
                binding.speedView.speedometerWidth,
                c_2.BUTT
            )
            seg.a(binding.speedView)
            sections += seg

            // The next section starts where this one ended.
            startPortion = endPortion
            endPortion += gapPortion
        }

        binding.speedView.h()

        // Only the first third is drawn in white; the other two keep normalColor.
        binding.speedView.sections[0].b0 = ContextCompat.getColor(this, R.color.white)
        binding.speedView.sections[0].e?.h()

        binding.speedView.sections[1].b0 = normalColor
        binding.speedView.sections[1].e?.h()

        binding.speedView.sections[2].b0 = normalColor
        binding.speedView.sections[2].e?.h()


        binding.toolbar.titleText.text = getString(R.string.currentspeed)

        binding.toolbar.toolbarButton.setOnClickListener {
            val isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
            viewModel.onAction(SpeedometerAction.ShowPopUp(isLandscape))
        }


        val mLimit = speedLimit
        binding.speedLimitButton.text = mLimit

        binding.vehicleTextView.setOnClickListener {
            viewModel.onAction(SpeedometerAction.ShowSpeedLimitDialog(true))

        }

        binding.iconImageView.setOnClickListener {
            showSpeedPopup(binding.iconImageView, true)
        }

        binding.startButton.setOnClickListener {
            viewModel.onAction(SpeedometerAction.StartTracking)

        }

        binding.resumeButton.setOnClickListener {
            viewModel.onAction(SpeedometerAction.ToggleTracking)
        }

        binding.actionTextView.setOnClickListener{

            viewModel.onAction(SpeedometerAction.MediaCurrentSpeed)

        }
        binding.speedLimitButton.setOnClickListener {
            viewModel.onAction(SpeedometerAction.ShowSpeedLimitDialog(false))
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Stops any playback started by MediaCurrentSpeed when the activity goes away.
        mediaController.stop()

    }

    fun toggleTracking() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                // The state flips only when permission is granted and the GPS provider is on.
                // Otherwise the request callbacks call toggleTracking again, which checks both
                // conditions again.
                isTracking = !isTracking
                binding.resumeButton.visibility = if (isTracking) View.VISIBLE else View.GONE
                if (isTracking) {
                    binding.resumeButton.text = getString(R.string.resume)
                    binding.startButton.text = getString(R.string.stop)
                    viewModel.onAction(SpeedometerAction.StartTracking)

                } else {
                    // Stop receiving location updates
                    val locationTracker = viewModel.locationTracker
                    // Updates are removed only if a callback was registered.
                    locationTracker.locationCallback?.let {
                        locationTracker.fusedLocationClient.removeLocationUpdates(it)
                    }
                    binding.resumeButton.visibility = View.GONE
                    binding.speedView.setWithTremble(false)
                    // The needle returns to zero and lastLocation is cleared, so a later
                    // MediaCurrentSpeed reports 0f.
                    binding.speedView.setSpeedAt(0f)
                    binding.resumeButton.text = getString(R.string.resume)
                    binding.startButton.text = getString(R.string.start)
                    isMeasuring = false
                    isTracking = false
                    lastLocation = null
                    binding.speedTextView.text = getString(R.string.kmhZero)
                    binding.speedView.h0 = binding.speedView.j0
                    binding.speedView.b()
                    binding.speedView.j()

                }
            } else requestLocationSettings {
                toggleTracking()
            }
        } else checkLocationPermission {
                toggleTracking()
            }
    }

    /**
     * Any vehicleType other than car, truck or bus, including the bullet train label, falls into
     * the 90 branch. These numbers must match the limits in submitCustomSpeed.
     */
    fun applyMaxSpeed() {
        maxSpeed = when (vehicleType) {
            getString(R.string.car) -> "270"
            getString(R.string.truck) -> "360"
            getString(R.string.bus) -> "180"
            else -> "90"
        }
        binding.speedView.setMaxSpeed(maxSpeed.toFloat())
        // speedLimit is only changed by a saved entry in checkSpeed; here it is just shown again.
        binding.speedLimitButton.text = speedLimit
    }

    fun setSpeedIcon(iconRes: Int){

        val startIcon = ContextCompat.getDrawable(this, iconRes)

        val endIcon = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down)
        binding.vehicleTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(startIcon, null, endIcon, null)
    }

     /**
      * When isPortrait is true the last four options are shown; when false, the first four. The
      * toolbar path always passes false and the icon tap passes true.
      */
     fun showSpeedPopup(anchorView: View,isPortrait: Boolean) {
        val popupBinding = SpeedPopupBinding.inflate(layoutInflater)

             popupWindow = PopupWindow(
                popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
                isOutsideTouchable = true
            }

        if (isPortrait) {
            val list = speedOptions.takeLast(4)
            speedAdapter2.submitList(list)
            popupBinding.speedRecyclerView.adapter = speedAdapter2
        } else {
            speedAdapter.submitList(speedOptions.take(4))
            popupBinding.speedRecyclerView.adapter = speedAdapter
        }

         popupWindow?.elevation = 10f
         popupWindow?.showAsDropDown(anchorView)
    }

    fun showSpeedLimitDialog() {
        // Syncs the gauge maximum with vehicleType before the dialog opens.
        applyMaxSpeed()
        val dialogBinding = SpeedDilogeBinding.inflate(layoutInflater)
        val dialog = h_2(getActivityContext())

        // The radio is preselected before the change listener is attached, so the preselection
        // does not run the listener.
        selectVehicleRadio(dialogBinding)
        dialog.setContentView(dialogBinding.root)

        // Picking a radio changes vehicleType and the icon only. The gauge maximum follows on the
        // next save or the next time the dialog opens.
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

        // Each keystroke is validated without saving, so an error appears while typing. Empty text
        // is skipped.
        dialogBinding.speedEditText.addTextChangedListener { text ->
            val value = text?.toString()?.trim().orEmpty()
            if (value.isNotEmpty()) submitCustomSpeed(dialogBinding.speedEditText, false, dialog)
        }

        dialogBinding.saveButton.setOnClickListener {
            submitCustomSpeed(dialogBinding.speedEditText, true, dialog)
        }

        dialog.setCancelable(true)

        val bottomSheet = dialog.window
        bottomSheet?.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    fun selectVehicleRadio(dialogBinding: SpeedDilogeBinding) {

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
     * Blank input returns before any parsing. The limits used here (270, 360, 180, 90) must match
     * applyMaxSpeed.
     */
    fun submitCustomSpeed(speedEditText: TextInputEditText, saveValue: Boolean, dialog: h_2) {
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
        dialog: h_2
    ) {
        // toInt() throws NumberFormatException for text that is not a whole number within Int
        // range.
        val enteredSpeed = speedEditText.trimmedText().toInt()

        // A value equal to the limit is accepted. For example, 270 passes for a car and 271 shows
        // the error.
        if (enteredSpeed > limit) {
            speedEditText.error = getString(errorRes)
            speedEditText.requestFocus()
        } else if (saveValue) {
            dialog.dismiss()
            // The limit is stored as trimmed text, not as a number.
            speedLimit = speedEditText.trimmedText()
            applyMaxSpeed()
        }
    }

}

/*
 * Shows a live speedometer fed by location fixes from SpeedometerViewModel, converting GPS speed
 * into the chosen unit, speaking a warning above a user-set limit and summing the distance
 * travelled. Collection of fixes starts in onCreate. The Start/Stop and Pause/Resume buttons start
 * and stop tracking in the view model and move trackingSince forward, so stale fixes are skipped.
 * A bottom sheet picks the vehicle and limit: the vehicle sets both the largest limit allowed and
 * the dial maximum. One eight-entry list feeds both popup menus, and onItemSelected tells a
 * vehicle pick from a unit pick by the icon id -1.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.github.anastr.speedviewlib.components.Style
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.configurations.VehicleAdapter
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivitySpeedometerBinding
import databinding.DialogSpeedSetBinding
import databinding.PopupVehicleBinding
import java.text.DecimalFormat
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import tracking.SpeedometerViewModel
import tracking.TrackingMode
import app.speech.SpeechPlayer
import app.location.ActivityScopeComponent
import utils.OnItemSelectedListener
import utils.getDrawableCompat
import utils.logDebug
import utils.showIf

@AndroidEntryPoint
@SuppressLint("SetTextI18n")
class SpeedometerActivity : BaseActivity(), OnItemSelectedListener {
    /**
     * Kept as the typed text and parsed again on every speed check; it starts equal to the car
     * maximum.
     */
    private var speedLimit: String = "270"
    /**
     * Derived from vehicleType in applySpeedLimit only; the user never edits it directly.
     */
    private var dialMaxSpeed: String = "270"
    /**
     * Compared with the localized unit strings to pick a conversion factor, so it must match one
     * of them for a non-knot unit.
     */
    private var speedUnit: String = "km/h"
    private var speedPopup: PopupWindow? = null
    private var notificationsOn: Boolean = true
    private var trackingRunning: Boolean = false
    /**
     * Only meaningful while trackingRunning is true; resetTracking sets it back to false.
     */
    private var paused: Boolean = false
    /**
     * Replaced in onCreate by the localized car name before any comparison uses it.
     */
    private var vehicleType: String = "Car"
    /**
     * Metres, summed from counted moves only; it is cleared only by resetTracking.
     */
    private var totalDistance = 0.0
    /**
     * The last counted fix and the anchor for both the jitter filter and the distance; null means
     * the next accepted fix becomes the anchor.
     */
    private var lastLocation: Location? = null
    private var currentLocation: Location? = null
    // When tracking last started or resumed (elapsed realtime); older fixes are not counted.
    private var trackingSince = 0L
    /**
     * Filled once by loadMenuItems: a string resource id first, then an icon id, or -1 for a unit.
     */
    private val vehicleList = ArrayList<Pair<Int, Int>>()

    @Inject
    lateinit var vehicleAdapter: VehicleAdapter

    @Inject
    lateinit var unitAdapter: VehicleAdapter

    private val speedometerViewModel: SpeedometerViewModel by viewModels()
    private lateinit var binding: ActivitySpeedometerBinding

    @Inject
    lateinit var mediaController: SpeechPlayer

    private var injected = false

    override fun injectDependencies() {
        // Once per screen: the base's fields, then the option adapters (one each) and the app's speech player.
        if (!injected) {
            injected = true
            super.injectDependencies()
            vehicleAdapter = VehicleAdapter()
            unitAdapter = VehicleAdapter()
            // Assumes getComponent returns an ActivityScopeComponent; any other type makes the
            // cast throw ClassCastException.
            mediaController = (getComponent() as ActivityScopeComponent).parent.speechPlayer.get() as SpeechPlayer
        }
    }

    private fun checkSpeedLimit(speed: Float) {
        // Compares against speedLimit, the limit the user saved in the sheet; silent while the
        // notification icon is off. The speed is already converted to the selected unit.
        speedLimit.toInt().let {
            // The check is strict, so a speed of 80 with a limit of 80 stays silent. Because it
            // runs on every qualifying fix, the warning repeats while the speed stays high.
            if (speed > it && notificationsOn) {
                mediaController.speak("You are running on high speed", "en", null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        vehicleAdapter.setOnItemSelected(this)
        unitAdapter.setOnItemSelected(this)
        binding = ActivitySpeedometerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vehicleType = getString(R.string.car)

        // Must run before any menu opens, since showSpeedMenu slices vehicleList by position. The
        // limit sheet also opens on every launch.
        loadMenuItems()
        startLocationUpdates()
        showSpeedDialog()

        val primaryColor = ContextCompat.getColor(mContext, R.color.colorPrimary)

        // Splits the dial into three sections; only the first gets the darker colour.
        binding.speedometer.makeSections(3, primaryColor, Style.BUTT)
        binding.speedometer.sections[0].color = ContextCompat.getColor(mContext, R.color.colorPrimaryDark)
        binding.speedometer.sections[1].color = primaryColor
        binding.speedometer.sections[2].color = primaryColor


        binding.backButton.setOnClickListener {
            closeScreen()
        }

        binding.speedLimitText.setText(speedLimit)
        binding.vehicleButton.setOnClickListener {
            showSpeedMenu(it)
        }

        binding.notificationIcon.setOnClickListener {
            notificationsOn = !notificationsOn
            binding.notificationIcon.setImageResource(if (notificationsOn) R.drawable.ic_noty_on else R.drawable.ic_noty_off)
        }

        binding.btnStartStop.setOnClickListener {
            trackingRunning = !trackingRunning
            binding.btnResume.showIf(trackingRunning)
            if (trackingRunning) {
                binding.btnResume.text = getString(R.string.pause)
                binding.btnStartStop.text = getString(R.string.stop)
                // Setting this to now makes the collector drop the client's cached fix, which is
                // older.
                trackingSince = SystemClock.elapsedRealtimeNanos()
                speedometerViewModel.startTracking(TrackingMode.Continuous)
            } else {
                resetTracking()
            }
        }

        binding.btnResume.setOnClickListener {
            // Pausing stops tracking and keeps the distance; the paused stretch is not counted.
            paused = !paused
            if (paused) {
                // Clearing the anchor makes the first fix after resume start a new stretch, so the
                // jump from the paused position is never added.
                lastLocation = null
                binding.btnResume.text = getString(R.string.resume)
                speedometerViewModel.stopTracking()
            } else {
                binding.btnResume.text = getString(R.string.pause)
                trackingSince = SystemClock.elapsedRealtimeNanos()
                speedometerViewModel.startTracking(TrackingMode.Continuous)
            }
        }

        binding.unitText.setOnClickListener {
            showSpeedMenu(binding.viewMenu, true)
        }
        binding.speedLimitText.setOnClickListener {
            showSpeedDialog()
        }
    }

    /**
     * Stops any warning still being spoken once the screen goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        mediaController.stop()
    }

    private fun validateSpeedInput(
        speedInput: TextInputEditText, isSave: Boolean, bottomSheet: BottomSheetDialog
    ) {
        val speedInputValue = speedInput.text.toString()
        // Empty text sets no error and does nothing, even on Save.
        if (speedInputValue.isEmpty()) return

        // Each vehicle has its own largest limit: car 270, train 360, bike 180, and any other name
        // 90. The match is on localized names.
        when (vehicleType) {
            getString(R.string.car) -> validateLimit(
                speedInputValue, R.string.greater_then_270, 270, speedInput, isSave, bottomSheet
            )
            getString(R.string.train) -> validateLimit(
                speedInputValue, R.string.greater_then_360, 360, speedInput, isSave, bottomSheet
            )
            getString(R.string.bike) -> validateLimit(
                speedInputValue, R.string.greater_then_180, 180, speedInput, isSave, bottomSheet
            )
            else -> validateLimit(
                speedInputValue, R.string.greater_then_90, 90, speedInput, isSave, bottomSheet
            )
        }
    }

    private fun validateLimit(
        input: String,
        errorId: Int,
        max: Int,
        speedInput: TextInputEditText,
        isSave: Boolean,
        bottomSheet: BottomSheetDialog
    ) {
        // A number too long for an Int is above every limit too.
        if ((input.toIntOrNull() ?: Int.MAX_VALUE) > max) {
            speedInput.error = getString(errorId)
            speedInput.requestFocus()
        } else if (isSave) {
            bottomSheet.dismiss()
            speedLimit = input
            applySpeedLimit()
        }
    }

    private fun startLocationUpdates() {
        lifecycleScope.launch {
            // collectLatest would cancel a running block when a newer update arrives. This block
            // never suspends, so each fix is handled in full.
            speedometerViewModel.locationUpdates().collectLatest { locationInfo ->
                // The client hands on its last known fix first, which may be from before a pause
                // or the start: it neither counts nor begins the new stretch.
                if ((locationInfo.location?.elapsedRealtimeNanos ?: 0L) < trackingSince) return@collectLatest
                // A null location becomes 0 in the check above, so it is dropped once
                // trackingSince is non-zero. The anchor is seeded from the first accepted fix.
                if (lastLocation == null) {
                    lastLocation = locationInfo.location
                }
                locationInfo.location?.let { newLocation ->
                    currentLocation = newLocation
                    // Zero when there is no anchor yet.
                    val distanceInMeters: Double = lastLocation?.distanceTo(newLocation)?.toDouble() ?: 0.0
                    var currentSpeed = newLocation.speed
                    logDebug("Speed: $currentSpeed")
                    // Speed is only shown when the fix's accuracy radius is smaller than the
                    // distance moved since the last counted fix. This filters GPS jitter while
                    // standing still. The first fix is compared with itself (distance 0), so it
                    // never updates the dial.
                    if (newLocation.accuracy < distanceInMeters) {
                        logDebug("SpeedInner: $currentSpeed")
                        // Use GPS speed if available
                        if (newLocation.hasSpeed()) {
                            // GPS speed is in m/s; convert to the selected unit (knots as fallback)
                            currentSpeed = when (speedUnit) {
                                // For 10 m/s, this gives 36 for km_h, about 22.37 for m_h, 10 for
                                // m_s, and about 19.44 in the else branch.
                                getString(R.string.km_h) -> currentSpeed * 3.6f
                                getString(R.string.m_h) -> currentSpeed * 2.23694f
                                getString(R.string.m_s) -> currentSpeed
                                else -> currentSpeed * 3.6f * 0.5399568f
                            }
                            checkSpeedLimit(currentSpeed)
                            binding.speedometer.setWithTremble(true)
                            // A speed of zero leaves the needle where it was instead of dropping
                            // it.
                            if (currentSpeed > 0.0) {
                                binding.speedometer.setSpeedAt(currentSpeed)
                                binding.speedometer.setUnit(speedUnit)
                            }
                        }

                    }
                    // Like the speed, a move counts only beyond the fix's accuracy radius, measured
                    // from the last counted fix, so jitter while standing still adds nothing.
                    if (newLocation.accuracy < distanceInMeters) {
                        // For example, with 5 m accuracy an anchor 12 m away adds 12 m and moves
                        // the anchor. At 3 m away nothing is added and the anchor stays put, so
                        // small steps build up until one passes the radius.
                        totalDistance += distanceInMeters
                        lastLocation = newLocation
                    }
                    val distanceKm = totalDistance / 1000.0
                    // Gives at most three decimals and no trailing zeros: 1234.6 m becomes "1.235"
                    // and 0 becomes "0".
                    val formattedKm = DecimalFormat("#.###").format(distanceKm)
                    binding.distanceText.text = "$formattedKm" + " km"
                }
            }
        }
    }

    private fun applySpeedLimit() {
        // Only the dial maximum follows the vehicle; speedLimit stays as saved. A train limit of
        // 300 therefore remains after switching to bicycle, whose dial maximum is 90.
        dialMaxSpeed = when (vehicleType) {
            getString(R.string.car) -> "270"
            getString(R.string.train) -> "360"
            getString(R.string.bike) -> "180"
            else -> "90"
        }
        binding.speedometer.setMaxSpeed(dialMaxSpeed.toFloat())
        // Puts the saved limit back into the field, discarding unsaved text.
        binding.speedLimitText.setText(speedLimit)
    }

    private fun resetTracking() {
        // Returns the screen to its idle state: tracking stopped, needle at zero, distance and
        // anchor cleared.
        speedometerViewModel.stopTracking()
        binding.btnResume.showIf(false)
        binding.speedometer.setWithTremble(false)
        binding.speedometer.setSpeedAt(0.0f)

        binding.btnResume.text = getString(R.string.pause)
        binding.btnStartStop.text = getString(R.string.start)
        paused = false
        trackingRunning = false
        currentLocation = null
        lastLocation = null
        totalDistance = 0.0
        binding.distanceText.text = getString(R.string.default_distance)
        binding.speedometer.stop()
    }

    private fun updateVehicleDialog(sheetBinding: DialogSpeedSetBinding?) {
        if (sheetBinding == null) return
        // The final else covers the bicycle and any name not matched above. Checking an
        // already-checked radio does not fire the group listener again, so the call from that
        // listener does not loop.
        if (vehicleType == getString(R.string.car)) {
            sheetBinding.radioCar.isChecked = true
            sheetBinding.limitText.text = getString(R.string.limit_between_0_270)
            setVehicleIcon(R.drawable.ic_car)
        } else if (vehicleType == getString(R.string.train)) {
            sheetBinding.radioTrain.isChecked = true
            sheetBinding.limitText.text = getString(R.string.limit_between_0_360)
            setVehicleIcon(R.drawable.ic_railway)
        } else if (vehicleType == getString(R.string.bike)) {
            sheetBinding.radioBike.isChecked = true
            sheetBinding.limitText.text = getString(R.string.limit_between_0_180)
            setVehicleIcon(R.drawable.ic_bike_speedo)
        } else {
            sheetBinding.radioBicycle.isChecked = true
            sheetBinding.limitText.text = getString(R.string.limit_between_0_90)
            setVehicleIcon(R.drawable.ic_bike)
        }
    }

    private fun setVehicleIcon(iconRes: Int) {
        // Places the vehicle icon at the start and a drop-down arrow at the end.
        binding.vehicleButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
            getDrawableCompat(iconRes),
            null,
            getDrawableCompat(R.drawable.arrow_down_24),
            null
        )
    }

    private fun showSpeedMenu(menuAnchor: View, forUnits: Boolean = false) {
        val popupBinding = PopupVehicleBinding.inflate(layoutInflater)
        // A focusable popup takes touches and closes on an outside touch. Each call replaces
        // speedPopup, so onItemSelected dismisses only the newest one.
        speedPopup = PopupWindow(popupBinding.root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        speedPopup?.setOutsideTouchable(true)
        // The first four menu entries are vehicles, the last four are speed units
        if (forUnits) {
            // Relies on loadMenuItems adding exactly four vehicles followed by four units.
            val unitList = vehicleList.takeLast(4)
            unitAdapter.setItems(unitList)
            popupBinding.vehicleRecycler.adapter = unitAdapter
        } else {
            val vehicleItems = vehicleList.take(4)
            vehicleAdapter.setItems(vehicleItems)
            popupBinding.vehicleRecycler.adapter = vehicleAdapter
        }
        speedPopup?.elevation = 10f
        speedPopup?.showAsDropDown(menuAnchor)
    }

    private fun loadMenuItems() {
        vehicleList.add(Pair(R.string.car, R.drawable.ic_car))
        vehicleList.add(Pair(R.string.train, R.drawable.ic_railway))
        vehicleList.add(Pair(R.string.bike, R.drawable.ic_bike_speedo))
        vehicleList.add(Pair(R.string.bicycle, R.drawable.ic_bike))

        // The -1 icon marks unit entries; onItemSelected uses it to route the choice.
        vehicleList.add(Pair(R.string.km_h, -1))
        vehicleList.add(Pair(R.string.m_h, -1))
        vehicleList.add(Pair(R.string.m_s, -1))
        vehicleList.add(Pair(R.string.knots, -1))

    }

    private fun showSpeedDialog() {
        // Each call builds a new sheet, first refreshing the dial maximum and the limit field from
        // the current vehicle.
        applySpeedLimit()
        val bottomSheetBinding = DialogSpeedSetBinding.inflate(layoutInflater)
        val bottomSheetDialog = BottomSheetDialog(mContext)

        // Runs before the listener is attached, so checking the initial radio does not trigger it.
        updateVehicleDialog(bottomSheetBinding)

        bottomSheetDialog.setContentView(bottomSheetBinding.root)

        bottomSheetBinding.vehicleGroup.setOnCheckedChangeListener { _, checkedId ->
            vehicleType = when (checkedId) {
                R.id.radioCar -> getString(R.string.car)
                R.id.radioTrain -> getString(R.string.train)
                R.id.radioBike -> getString(R.string.bike)
                else -> getString(R.string.bicycle)
            }
            updateVehicleDialog(bottomSheetBinding)
        }

        bottomSheetBinding.etSpeed.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val speedInput = bottomSheetBinding.etSpeed
                // While typing this only shows errors; nothing is saved.
                validateSpeedInput(speedInput, false, bottomSheetDialog)
            }
        })

        // Handle save button click
        bottomSheetBinding.saveButton.setOnClickListener {
            val speedInput = bottomSheetBinding.etSpeed
            validateSpeedInput(speedInput, true, bottomSheetDialog)
        }

        // Show the bottom sheet
        bottomSheetDialog.setCancelable(true)
        bottomSheetDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        bottomSheetDialog.show()
    }

    override fun onItemSelected(position: Int, item: Any?, subItem: Any?, extraValue: Any?) {
        // Expects a Pair of Ints from vehicleList; any other item makes the casts throw.
        val menuEntry = (item as Pair<*, *>)
        val iconId = menuEntry.second as Int
        val optionName = getString(menuEntry.first as Int)

        // A vehicle pick reopens the sheet, so the limit is entered again against the new maximum.
        // A unit pick only relabels, and its factor applies from the next fix.
        if (iconId != -1) {
            vehicleType = optionName
            showSpeedDialog()
        } else {
            binding.unitText.text = optionName
            speedUnit = optionName
            binding.speedometer.setUnit(optionName)
        }
        speedPopup?.dismiss()
    }

    override fun closeScreen() {
        // Finishing leads to onDestroy, which stops speech.
        this.finish()
    }
}

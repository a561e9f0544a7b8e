/*
 * Runs the weather screen. On creation it checks connectivity, GPS and the location permission,
 * asks for whatever is missing, then has WeatherViewModel load the weather for the current
 * position. Typed or spoken queries go to showWeatherByQuery instead. Dependencies come from the
 * singleton component through injectDependencies, which must have run before onCreate reads
 * weatherAdapter. The two toggles, showWeeklyForecast and updateUnitSelection, read the shared
 * forecastList and weatherModel fields and push their choice into the adapter.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather

import app.ui.WeatherAdapter
import app.ads.BannerAdView
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.consent.ConsentManager
import app.speech.ConnectivityChecker
import com.bumptech.glide.RequestManager
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import app.location.ActivityScopeComponent
import app.location.ActivityCallback
import app.location.LocationActivity
import app.location.PermissionType
import dagger.Lazy
import dagger.internal.DoubleCheck
import app.binding.ProfileScreenBinding
import app.weather.WeatherViewModel
import app.weather.observeWeatherState
import config.AppState
import kotlinx.coroutines.launch

class WeatherActivity : LocationActivity() {

    lateinit var binding: ProfileScreenBinding
    lateinit var requestManager: RequestManager
    lateinit var weatherAdapter: WeatherAdapter

    /**
     * Holds every forecast entry; the weekly view submits a filtered copy, so this list itself is
     * never changed here and an empty list just gives an empty adapter.
     */
    var forecastList: ArrayList<WeatherModel> = ArrayList()
    /**
     * Read only for the header temperature; while it is null, updateUnitSelection writes an empty
     * string there.
     */
    var weatherModel: WeatherModel? = null
    private lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    /**
     * Guard so that repeated injection calls are no-ops and each field is assigned exactly once.
     */
    private var injected = false


    val weatherViewModel: WeatherViewModel by viewModels()


    override fun injectDependencies() {
        if (injected) return
        injected = true

        // The activity component must be an ActivityScopeComponent, or this cast throws; its
        // parent supplies the app-wide providers used below.
        val component = getComponent() as ActivityScopeComponent
        val singletonComponent = component.parent

        internetController = singletonComponent.networkChecker.get() as ConnectivityChecker
        pref = singletonComponent.getPreferences()
        mConsent = singletonComponent.consentManagerProvider.get() as ConsentManager

        requestManager = singletonComponent.glideRequests.get() as RequestManager

        // The adapter fetches its own instances from the same providers instead of reusing the
        // fields assigned just above.
        weatherAdapter = WeatherAdapter(
            singletonComponent.glideRequests.get() as RequestManager,
            singletonComponent.networkChecker.get() as ConnectivityChecker,
            singletonComponent.getPreferences(),
            singletonComponent.consentManagerProvider.get() as ConsentManager
        )

        // DoubleCheck.lazy wraps the provider, so the banner view is created on the first get() in
        // bind and then reused.
        collapsibleBannerAd = DoubleCheck.lazy(component.bannerAdViewProvider) as Lazy<BannerAdView>
    }

    init {
        addOnContextAvailableListener(ActivityCallback(this, 16))
    }

    companion object {
        const val DEFAULT_INDEX2 = 0
    }


    /**
     * Highlights the selected unit button with a skeleton_base tint and black text, leaves the
     * other transparent, and shows either tempF or temp. For example, true tints nameText and
     * shows weatherModel.tempF.
     */
    fun updateUnitSelection(useFahrenheit: Boolean) {
        binding.apply {

            nameText.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this@WeatherActivity,if (useFahrenheit) R.color.skeleton_base else android.R.color.transparent))

            emailText.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this@WeatherActivity,if (!useFahrenheit) R.color.skeleton_base else android.R.color.transparent))

            emailText.setTextColor(ContextCompat.getColor(this@WeatherActivity,if (useFahrenheit) R.color.skeleton_base else R.color.black))
            nameText.setTextColor(ContextCompat.getColor(this@WeatherActivity,if (useFahrenheit) R.color.black else R.color.skeleton_base))

            // ✅ show temperature from weatherModel
            (separatorFive as TextView).text =
                if (useFahrenheit) weatherModel?.tempF ?: ""
                else weatherModel?.temp ?: ""

            // The adapter flag makes the rows use the same unit as the header; the list itself is
            // unchanged, so a full redraw is requested.
            weatherAdapter.isTemperatureInFahrenheit = useFahrenheit
           weatherAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        binding = ProfileScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // weatherAdapter is lateinit, so injection must already have run at this point, or this
        // line throws UninitializedPropertyAccessException.
        weatherAdapter.adHostActivity = mContext

        binding.bind()



    }

    /**
     * Online, the weather of the current position is loaded; when GPS or the location permission
     * is missing, it is asked for first and a hint is shown meanwhile. Offline shows a hint only.
     */
    private fun ProfileScreenBinding.bind() {
        // 🔹 Unpack values needed for conditions
        val isOnline = internetController.isOnline()
        val dataContainer = container            // ad frame
        val progressBar = loadingSpinner         // loading indicator
        val messageText = hintText               // text for messages/errors

        // --- Initial checks ---
        if (isOnline) {
            // Connectivity, GPS and permission are read once here, at creation; nothing below
            // re-runs these checks later.
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val hasLocationPermission = ContextCompat.checkSelfPermission(this@WeatherActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

            // Started before the hint is set, so a missing permission or disabled GPS triggers its
            // request while the enable_location hint is on screen.
            loadLocationWeather()

            if (!isGpsEnabled || !hasLocationPermission) {
                // ❌ Conditions not satisfied → location is requested; show a hint

                messageText.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                dataContainer.visibility = View.GONE
                messageText.text = getString(R.string.enable_location)
            }
        } else {
            messageText.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            dataContainer.visibility = View.GONE
            messageText.text = getString(R.string.network_error)
        }

        // The ad is loaded whether or not the device is online, and it is tied to the activity
        // lifecycle.
        collapsibleBannerAd.get().load(lifecycle, container, "Weather", AppState.weatherCollapsibleEnabled)

        bioText.isSelected = true

        // Registered during bind, before the header image can launch speechInputLauncher. Only the
        // first recognition result is used, trimmed; for example, "  london " becomes "london". A
        // cancelled or empty result is ignored.
        registerSpeechLauncher { result ->
            if (result.resultCode == RESULT_OK) {
                val spokenText =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        ?.firstOrNull()?.trim()

                if (!spokenText.isNullOrEmpty()) {
                    weatherViewModel.showWeatherByQuery(spokenText)
                }
            }
        }

        headerBinding.apply {
            title.text = getString(R.string.rew_weather)

            image.setOnClickListener {
                val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
                    putExtra(
                        RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                    )
                    putExtra(
                        RecognizerIntent.EXTRA_PROMPT,
                        getString(R.string.voice_search_weather)
                    )
                }
                speechInputLauncher.launch(intent)
            }
        }

        searchInput.apply {
            // Only the search action is handled. An empty query still returns true, so the action
            // is consumed without a request; other actions return false and keep their default
            // handling.
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val query = text?.toString()?.trim().orEmpty()
                    if (query.isEmpty()) return@setOnEditorActionListener true

                    weatherViewModel.showWeatherByQuery(query)

                    true
                } else false
            }
        }

        // separatorThree shows all entries and separatorFour shows only the weekly ones.
        separatorThree.setOnClickListener {
            showWeeklyForecast(false)
        }

        separatorFour.setOnClickListener {
            showWeeklyForecast(true)
        }

        emailText.setOnClickListener {
            updateUnitSelection(false)
        }

        nameText.setOnClickListener {
            updateUnitSelection(true)
        }

        // Toggles from the adapter's current unit: if isTemperatureInFahrenheit is false, this
        // calls updateUnitSelection(true).
        bannerImage.setOnClickListener {
            updateUnitSelection(!weatherAdapter.isTemperatureInFahrenheit)
        }


        // Launched in lifecycleScope, so collection stops when the activity is destroyed.
        lifecycleScope.launch { observeWeatherState(this@WeatherActivity, this@bind) }
    }

    /**
     * showDateTime is turned on only for the weekly view. The selected button gets the
     * bg_units_ellipse background and skeleton_base text, the other gets none and black text.
     */
    fun showWeeklyForecast(isWeekly: Boolean) {
        binding.apply {

            weatherAdapter.showDateTime = isWeekly

            if (isWeekly) {
                val weekly = forecastList.filter { it.isWeekly }

                weatherAdapter.submitList(weekly)
            } else {
                weatherAdapter.submitList(forecastList)
            }

            separatorThree.setBackgroundDrawable(if (isWeekly) null else ContextCompat.getDrawable(this@WeatherActivity, R.drawable.bg_units_ellipse))
            separatorFour.setBackgroundDrawable(if (isWeekly) ContextCompat.getDrawable(this@WeatherActivity, R.drawable.bg_units_ellipse) else null)
            (separatorThree as TextView).setTextColor(if (isWeekly) ContextCompat.getColor(this@WeatherActivity, R.color.black) else ContextCompat.getColor(this@WeatherActivity, R.color.skeleton_base))
            (separatorFour as TextView).setTextColor(if (isWeekly) ContextCompat.getColor(this@WeatherActivity, R.color.skeleton_base) else ContextCompat.getColor(this@WeatherActivity, R.color.black))
            weatherAdapter.notifyDataSetChanged()
        }
    }


    /**
     * Resolves the location permission first and GPS second, calling itself again after each
     * grant. For example, with no permission and GPS off, the user sees the permission prompt,
     * then the GPS request, and only then does loadWeather run.
     */
    fun loadLocationWeather() {
        if (ContextCompat.checkSelfPermission(
                this@WeatherActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // After GPS is enabled, the whole check runs again from the top. A refusal does not
                // come here: LocationActivity shows its GPS dialog instead.
                requestLocationSettings { granted ->
                    if (granted == PermissionType.GPS) {
                        loadLocationWeather()
                    } else {
                        Toast.makeText(
                            this@WeatherActivity,
                            R.string.enable_location_services,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                // viewModelScope belongs to the ViewModel, so this load is cancelled only when the
                // ViewModel is cleared, not when the activity is recreated.
                val viewModel = weatherViewModel
                viewModel.viewModelScope.launch { viewModel.loadWeather() }
            }
        } else {
            // A grant re-enters this method, which then checks GPS; any other result only shows a
            // short toast and loads nothing.
            checkLocationPermission { granted ->
                if (granted == PermissionType.LOCATION) loadLocationWeather()
                else Toast.makeText(
                    this@WeatherActivity,
                    R.string.enable_location_services,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }

}

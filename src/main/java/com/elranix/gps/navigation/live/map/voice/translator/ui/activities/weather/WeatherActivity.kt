package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.weather

import app.ui.WeatherAdapter
import ads.CollapsibleBannerAd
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
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import billing.isPremium
import com.bumptech.glide.k_2
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.WeatherModel
import app.location.AppComponent2
import app.location.LocationActivity
import dagger.Lazy
import dagger.internal.DoubleCheck
import app.binding.ProfileScreenBinding
import kotlinx.coroutines.launch
import weather.WeatherViewModel

class WeatherActivity : LocationActivity() {

    lateinit var binding: ProfileScreenBinding
    private lateinit var requestManager: k_2
    lateinit var weatherAdapter: WeatherAdapter

    /**
     * Both forecast tabs read from this list. The weekly tab filters it and the other tab shows it
     * whole.
     */
    var forecastList: ArrayList<WeatherModel> = ArrayList()
    var weatherModel: WeatherModel? = null
    private lateinit var collapsibleBannerAd: Lazy<CollapsibleBannerAd>

    private var injected = false


    private val weatherViewModel: WeatherViewModel by viewModels()


    override fun injectDependencies() {
        // The context-available listener can fire more than once on the same instance, so this
        // flag keeps the providers from being read again and the fields from being replaced.
        if (injected) return
        injected = true

        val component = component as AppComponent2
        val singletonComponent = component.singletonComponent

        internetController = singletonComponent.networkCheckerProvider.get()
        preferenceStore = singletonComponent.preferences()
        consent = singletonComponent.localDataSourceProvider.get()

        requestManager = singletonComponent.glideRequestsProvider.get()

        weatherAdapter = WeatherAdapter(
            singletonComponent.glideRequestsProvider.get(),
            singletonComponent.networkCheckerProvider.get(),
            singletonComponent.preferences(),
            singletonComponent.localDataSourceProvider.get()
        )

        // The banner is created on the first get() and that same instance is returned on later
        // calls.
        collapsibleBannerAd = DoubleCheck.lazy(component.bannerAdProvider)
    }

    init {
        // This listener runs inside super.onCreate, so every lateinit field set in
        // injectDependencies is ready before onCreate reads weatherAdapter.
        addOnContextAvailableListener { injectDependencies() }
    }

    companion object {
        const val DEFAULT_INDEX2 = 0
    }


    /**
     * nameText is the Fahrenheit chip and emailText is the Celsius chip. The selected chip gets
     * the tinted background, and the other is cleared to transparent.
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
            temperatureText.text =
                if (useFahrenheit) weatherModel?.tempF ?: ""
                else weatherModel?.temp ?: ""

            // The unit flag changes how every row is drawn, so the whole list is refreshed, not
            // one item.
            weatherAdapter.isTemperatureInFahrenheit = useFahrenheit
           weatherAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)



        binding = ProfileScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        weatherAdapter.activityContext = activityContext

        binding.bind()



    }

    /**
     * When the device is online and both GPS and location permission are present, this starts no
     * load and leaves visibility unchanged.
     */
    private fun ProfileScreenBinding.bind() {
        // 🔹 Unpack values needed for conditions
        val isOnline = internetController.isOnline()
        val dataContainer = container            // main weather container
        val progressBar = loadingSpinner         // loading indicator
        val messageText = hintText               // text for messages/errors

        // --- Initial checks ---
        if (isOnline) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            val hasLocationPermission = ContextCompat.checkSelfPermission(this@WeatherActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

            if (!isGpsEnabled || !hasLocationPermission) {
                // ❌ Conditions not satisfied → request location and show a hint
                loadLocationWeather()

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

        collapsibleBannerAd.get().load(lifecycle, adContainer, "Weather", isPremium)

        locationText.isSelected = true

        registerSpeechLauncher { result ->
            if (result.resultCode == RESULT_OK) {
                val spokenText =
                    result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                        ?.firstOrNull()?.trim()

                // An empty or whitespace-only recognition result is ignored, so no blank query
                // reaches the view model.
                if (!spokenText.isNullOrEmpty()) {
                    weatherViewModel.showWeatherByQuery(spokenText)
                }
            }
        }

        headerBinding.apply {
            headerText.text = getString(R.string.rew_weather)

            micButton.setOnClickListener {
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
                speechLauncher.launch(intent)
            }
        }

        searchField.apply {
            setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val query = text?.toString()?.trim().orEmpty()
                    // The search action is still consumed when the field is blank, but no query is
                    // sent.
                    if (query.isEmpty()) return@setOnEditorActionListener true

                    weatherViewModel.showWeatherByQuery(query)

                    true
                } else false
            }
        }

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

        bannerImage.setOnClickListener {
            // The adapter flag is the single record of the current unit, so this toggles from it.
            updateUnitSelection(!weatherAdapter.isTemperatureInFahrenheit)
        }


        // Collection stops when the activity's lifecycle is destroyed.
        lifecycleScope.launch { observeWeatherState(this@WeatherActivity, this@bind) }
    }

    fun showWeeklyForecast(isWeekly: Boolean) {
        binding.apply {

            weatherAdapter.showDateTime = isWeekly

            if (isWeekly) {
                // For example, 10 entries with 3 flagged isWeekly leave 3 rows in the adapter.
                val weekly = forecastList.filter { it.isWeekly }

                weatherAdapter.setItems(weekly)
            } else {
                weatherAdapter.setItems(forecastList)
            }

            separatorThree.setBackgroundDrawable(if (isWeekly) null else ContextCompat.getDrawable(this@WeatherActivity, R.drawable.bg_units_ellipse))
            separatorFour.setBackgroundDrawable(if (isWeekly) ContextCompat.getDrawable(this@WeatherActivity, R.drawable.bg_units_ellipse) else null)
            separatorThree.setTextColor(if (isWeekly) ContextCompat.getColor(this@WeatherActivity, R.color.black) else ContextCompat.getColor(this@WeatherActivity, R.color.skeleton_base))
            separatorFour.setTextColor(if (isWeekly) ContextCompat.getColor(this@WeatherActivity, R.color.skeleton_base) else ContextCompat.getColor(this@WeatherActivity, R.color.black))
            // One full refresh covers both the item change and the showDateTime change.
            weatherAdapter.notifyDataSetChanged()
        }
    }


    fun loadLocationWeather() {
        if (ContextCompat.checkSelfPermission(
                this@WeatherActivity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // After GPS is enabled, the whole check runs again from the top. Refusal only
                // shows a toast, with no further retry.
                requestLocationSettings { granted ->
                    if (granted) {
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
                val viewModel = weatherViewModel
                // Launched in viewModelScope rather than lifecycleScope, so the load continues
                // through activity recreation until the view model is cleared.
                viewModel.viewModelScope.launch { viewModel.loadWeather() }
            }
        } else {
            // A grant re-enters this method, so permission is settled before the GPS check and a
            // second prompt can follow.
            checkLocationPermission { granted ->
                if (granted) loadLocationWeather()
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

/*
 * Shows the user's current location on a map, with a header, a row of tab buttons and a
 * collapsible banner ad. onCreate reads the bookmark flag, calls requestLocation, loads the
 * banner, wires the click listeners and then launches loadLocationUi in the lifecycle scope.
 * requestLocation decides whether the map appears. If fine-location permission is missing or GPS
 * is off, it hands off to checkLocationPermission or requestLocationSettings and returns.
 * Otherwise it requests an address from the location view model, shows the progress bar and
 * attaches the map through mapController. injectDependencies fills the injected fields only once,
 * guarded by the injected flag.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.core.view.ViewCompat
import app.area.AreaViewModel
import app.ads.BannerAdView
import app.consent.ConsentManager
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.location.LocationActivity
import callbacks.MyLocationMapListener
import app.bridge2.ResourceDelegate
import app.location3.GetAddressFromAnywhere
import app.speech.ConnectivityChecker
import app.ui.DispatchClickListener
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import config.AppState
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import dagger.internal.DoubleCheck
import app.speech.MapController
import app.speech.MapMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import layouts.MyLocationBinding
import app.loader.TypedDispatcher
import mylocation.LocationClickListener
import app.location3.LocationViewModel

@AndroidEntryPoint
class MyLocationActivity : LocationActivity() {
    /**
     * Set in onCreate. Any earlier access, including from requestLocation, throws because the
     * property is lateinit.
     */
    lateinit var binding: MyLocationBinding
    val locationViewModel: LocationViewModel by viewModels()
    val mapViewModel: AreaViewModel by viewModels()
    @Inject
    lateinit var mapController: MapController
    /**
     * Empty until the first updateTabSelection call. The order in which tabs are added there
     * defines the index mapping: 0 is tabOne, 1 is tabTwo, 2 is tabThree and 3 is tabFour.
     */
    val tabViews = mutableListOf<MaterialTextView>()
    var currentLatLng = LatLng(0.0, 0.0)
    var currentAddress = ""
    /**
     * Stays false unless the launching intent carries the extra.
     */
    var isFromBookmark = false
    var locationMap: GoogleMap? = null
    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>
    var injected = false

    init {
        addOnContextAvailableListener(ActivityCallback(this, 12))
    }

    /**
     * After the first call the body is skipped, so later calls neither query the providers again
     * nor replace the fields already set.
     */
    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val component = getComponent() as ActivityScopeComponent
            val parent = component.parent
            internetController = parent.networkChecker.get() as ConnectivityChecker
            pref = parent.getPreferences()
            mConsent = parent.consentManagerProvider.get() as ConsentManager
            mapController = parent.mapController.get() as MapController
            // The banner is built on the first get(), and later calls return that same one.
            collapsibleBannerAd = DoubleCheck.lazy(component.bannerAdViewProvider) as Lazy<BannerAdView>
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extras the block is skipped and isFromBookmark keeps its default of false.
        intent?.extras?.run {
            isFromBookmark = getBoolean("isFromBookmark", false)
        }
        // Must come after setContentView and the binding assignment, because a successful check
        // touches binding.progressBar.
        requestLocation()
        collapsibleBannerAd.get().load(
            lifecycle = this.lifecycle,
            adFrame = binding.adContainer,
            eventName = "MyLocation",
            isFromThisScreen = AppState.locationCollapsibleEnabled
        )

        binding.header.apply {
            title.text = getString(2131951951)
            backImg.setOnClickListener(
                LocationClickListener(this@MyLocationActivity,0)
            )
        }
        // One DispatchClickListener instance is built with the whole binding and serves the
        // current-location button.
        val tabClicks = DispatchClickListener(5,this@MyLocationActivity,binding)
        binding.currentLocationButton.setOnClickListener(tabClicks)
        binding.apply {
            tabOne.setOnClickListener(LocationClickListener(this@MyLocationActivity,1))
            tabTwo.setOnClickListener(LocationClickListener(this@MyLocationActivity,2))
            tabThree.setOnClickListener(LocationClickListener(this@MyLocationActivity,3))
            tabFive.setOnClickListener(LocationClickListener(this@MyLocationActivity,4))
            tabFour.setOnClickListener(LocationClickListener(this@MyLocationActivity,5))
        }
        lifecycleScope.launch {
            loadLocationUi(this@MyLocationActivity, binding)
        }
    }

    // Asks for the permission or for GPS first; only then shows the map.
    fun requestLocation() {
        // Without fine-location permission, no address request is made and the map is not attached
        // until the permission flow runs.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationPermission(ResourceDelegate(15, this))
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Only the GPS provider is checked, so a device with just network location enabled still
        // goes to the settings request.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestLocationSettings(TypedDispatcher(11, this))
            return
        }
        // launch does not suspend here, so attachMap below starts without waiting for the address
        // action to finish.
        lifecycleScope.launch {
            locationViewModel.onAction(GetAddressFromAnywhere)
        }
        // The progress bar is made visible before the map is attached, and nothing in this method
        // hides it again.
        binding.progressBar.visibility = View.VISIBLE
        mapController.attachMap(
            R.id.map,
            MapMode.MY_LOCATION,
            mContext,
            MyLocationMapListener(15, this@MyLocationActivity)
        )
    }

    /**
     * Highlights one tab by tint and text colour and greys out the rest. For example,
     * selectedIndex 2 gives tabThree the primary colour and tabOne, tabTwo and tabFour the stroke
     * colour. Any index outside 0..3 leaves every listed tab in the stroke colour.
     */
    fun updateTabSelection(selectedIndex: Int) {
        val colorPrimary = ContextCompat.getColor(this, 2131100432)
        val strokeColor = ContextCompat.getColor(this, 2131100459)
        // Filling only when empty keeps repeated calls from adding the same views twice.
        if (tabViews.isEmpty()) {
            tabViews.add(binding.tabOne)
            tabViews.add(binding.tabTwo)
            tabViews.add(binding.tabThree)
            tabViews.add(binding.tabFour)
        }
        tabViews.forEachIndexed { index, tabView ->
            if (selectedIndex == index) {
                ViewCompat.setBackgroundTintList(tabView, ColorStateList.valueOf(colorPrimary))
                tabView.setTextColor(colorPrimary)
            } else {
                ViewCompat.setBackgroundTintList(tabView, ColorStateList.valueOf(strokeColor))
                tabView.setTextColor(strokeColor)
            }
        }
    }
}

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
import app.area.AreaViewModel
import banner.BannerAdView
import app.location.LocationActivity
import callbacks.ActivityAction
import app.bridge2.ResourceDelegate
import app.ui.DispatchClickListener
import com.bumptech.glide.d_2
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import config.AppState
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import app.speech.MapController
import helpers.MapMode
import javax.inject.Inject
import kotlinx.coroutines.launch
import layouts.MyLocationBinding
import listeners.AreaListener
import app.loader.TypedDispatcher
import mylocation.LocationClickListener
import app.location3.LocationViewModel

@AndroidEntryPoint
class MyLocationActivity : LocationActivity() {
    lateinit var binding: MyLocationBinding
    val viewModel: LocationViewModel by viewModels()
    val mapViewModel: AreaViewModel by viewModels()
    @Inject
    lateinit var mapController: MapController
    val tabViews = mutableListOf<MaterialTextView>()
    var currentLatLng = LatLng(0.0, 0.0)
    var currentAddress = ""
    var isFromBookmark = false
    var adHelper: AreaListener? = null
    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MyLocationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extras bundle or key leaves isFromBookmark false.
        intent?.extras?.run {
            isFromBookmark = getBoolean("isFromBookmark", false)
        }
        // Runs before the banner and tab setup, but attaches the map only when permission and GPS
        // are both available; otherwise it returns after starting the request.
        requestLocation()
        collapsibleBannerAd.get().load(
            lifecycle = this.lifecycle,
            adFrame = binding.adContainer,
            eventName = "MyLocation",
            isFromThisScreen = AppState.myLocationBannerEnabled
        )

        binding.header.apply {
            title.text = getString(2131951951)
            image.setOnClickListener(
                LocationClickListener(this@MyLocationActivity,0)
            )
        }
        val tabClicks = DispatchClickListener(5,this@MyLocationActivity,binding)
        binding.currentLocationButton.setOnClickListener(tabClicks)
        binding.apply {
            tabOne.setOnClickListener(LocationClickListener(this@MyLocationActivity,1))
            tabTwo.setOnClickListener(LocationClickListener(this@MyLocationActivity,2))
            tabThree.setOnClickListener(LocationClickListener(this@MyLocationActivity,3))
            tabFive.setOnClickListener(LocationClickListener(this@MyLocationActivity,4))
            tabFour.setOnClickListener(LocationClickListener(this@MyLocationActivity,5))
        }
        // Tied to lifecycleScope, so loading is cancelled when the activity is destroyed.
        lifecycleScope.launch {
            loadLocationUi(this@MyLocationActivity, binding)
        }
    }

    // Asks for the permission or for GPS first; only then shows the map.
    fun requestLocation() {
        // Without fine location permission nothing is fetched or attached until the permission
        // flow finishes.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            checkLocationPermission(ResourceDelegate(15, this))
            return
        }
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // A disabled GPS provider stops here too, so the fetch and map attach below happen only
        // with permission granted and GPS on.
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            requestLocationSettings(TypedDispatcher(11, this))
            return
        }
        lifecycleScope.launch {
            fetchLocation(MY_LOCATION_ID)
        }
        // The progress bar is shown before attaching the map.
        binding.progressBar.visibility = View.VISIBLE
        mapController.attachMap(
            R.id.map,
            MapMode.MY_LOCATION,
            getActivityContext(),
            ActivityAction(15, this@MyLocationActivity)
        )
    }

    /**
     * Restyles only tabOne to tabFour, at indices 0 to 3; an index outside that range marks every
     * tab as unselected.
     */
    fun updateTabSelection(selectedIndex: Int) {
        val colorPrimary = ContextCompat.getColor(this, 2131100432)
        val strokeColor = ContextCompat.getColor(this, 2131100459)
        // Filled on the first call only, so repeated calls never add the tabs twice.
        if (tabViews.isEmpty()) {
            tabViews.add(binding.tabOne)
            tabViews.add(binding.tabTwo)
            tabViews.add(binding.tabThree)
            tabViews.add(binding.tabFour)
        }
        tabViews.forEachIndexed { index, tabView ->
            if (selectedIndex == index) {
                d_2.m(tabView, ColorStateList.valueOf(colorPrimary))
                tabView.setTextColor(colorPrimary)
            } else {
                d_2.m(tabView, ColorStateList.valueOf(strokeColor))
                tabView.setTextColor(strokeColor)
            }
        }
    }
}

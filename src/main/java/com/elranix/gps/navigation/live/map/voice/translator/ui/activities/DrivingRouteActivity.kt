/*
 * Screen that builds its view binding by checking each required view, then runs in one of two
 * modes chosen by the "extra" intent value. In traffic mode it shows the map container and card,
 * then goes through location permission, then GPS, then attaches the map through MapController;
 * the other mode only sets different texts. Dependencies are injected from the context-available
 * callback registered in init, so mapController and the banner provider are set before onCreate
 * reads them. Two coroutines then follow the view model state to show or hide the card and collect
 * the search result for the map.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import app.adapter.MultiTypeHandler
import app.ads.BannerAdView
import app.consent.ConsentManager
import app.layout.LayoutBinding
import app.listeners.InputTextWatcher
import app.listeners.ResultHandler
import app.listeners.RouteFlowCollector
import app.loader.TypedDispatcher
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.location.ConfigBlock
import app.location.LocationActivity
import app.location.PermissionListener
import app.location.PermissionType
import app.location3.LocationViewModel
import app.speech.ConnectivityChecker
import app.speech.CompoundIconTouchListener
import app.ui.DispatchClickListener
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import config.AppState
import dagger.Lazy
import dagger.internal.DoubleCheck
import databinding.ToolbarBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.speech.MapController
import app.speech.MapMode

class DrivingRouteActivity : LocationActivity() {

    /**
     * Makes injectDependencies a one-time step, so a second call leaves the injected fields
     * unchanged.
     */
    var injected = false
    lateinit var routeBinding: LayoutBinding
    /**
     * Stays false unless the intent carries the exact "ForTraffic" value, and it decides the mode
     * in onCreate.
     */
    var isForTraffic = false
    lateinit var mapController: MapController
    /**
     * Wrapped with DoubleCheck.lazy, so the banner view is created only at the first get() in
     * onCreate, and that same instance is returned after.
     */
    lateinit var collapsibleBannerAd: Lazy<*>

    init {
        // Injection runs once a context is available
        addOnContextAvailableListener(ActivityCallback(this, 1))
    }

    /**
     * Created on first access by the activity's ViewModelProvider and kept across configuration
     * changes.
     */
    val routeViewModel: LocationViewModel by viewModels()
    var selectedText = ""

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            // Most bindings come from the parent app component; only the banner provider is taken
            // from the activity-scoped component.
            val activityComponent = getComponent() as ActivityScopeComponent
            val appComponent = activityComponent.parent

            internetController = appComponent.networkChecker.get() as ConnectivityChecker
            pref = appComponent.getPreferences()
            mConsent = appComponent.consentManagerProvider.get() as ConsentManager
            mapController = appComponent.mapController.get() as MapController
            collapsibleBannerAd = DoubleCheck.lazy(activityComponent.bannerAdViewProvider)
        }
    }

    fun checkLocationAndStart() {
        // A granted fine-location permission leads to the GPS branch. Any other result goes
        // to checkLocationPermission instead.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
            // "location" and "gps" are the values of Context.LOCATION_SERVICE and
            // LocationManager.GPS_PROVIDER.
            val gpsLocationManager = getSystemService("location") as LocationManager
            if (!gpsLocationManager.isProviderEnabled("gps")) {
                // Once the GPS is switched on, the check runs again.
                requestLocationSettings(PermissionListener { if (it == PermissionType.GPS) checkLocationAndStart() })
            } else {
                // Attaches in traffic-finder mode into the view that onCreate binds as
                // mapContainer.
                mapController.attachMap(2131362498, MapMode.TRAFFIC_FINDER, mContext, MultiTypeHandler(8, this))
            }
        } else {
            checkLocationPermission(TypedDispatcher(6, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558431, null, false)
        // missingId is set to each id just before its check, so when a lookup fails the throw
        // below names that view. For example, a present toolbar with no banner layout leaves
        // 2131361904.
        var missingId = 2131361870
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131361904
            val bannerLayout = ViewBindings.findChildViewById<View>(view, 2131361904) as LinearLayout?
            if (bannerLayout != null) {
                missingId = 2131361951
                val actionButton = ViewBindings.findChildViewById<View>(view, 2131361951) as MaterialButton?
                if (actionButton != null) {
                    missingId = 2131361993
                    // This view is only tested for presence; LayoutBinding does not receive it.
                    if ((ViewBindings.findChildViewById<View>(view, 2131361993) as ConstraintLayout?) != null) {
                        missingId = 2131362025
                        val card = ViewBindings.findChildViewById<View>(view, 2131362025) as MaterialCardView?
                        if (card != null) {
                            missingId = 2131362081
                            val searchField = ViewBindings.findChildViewById<View>(view, 2131362081) as TextInputEditText?
                            if (searchField != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws before any further check.
                                val root = view as ConstraintLayout
                                // From here on, the failing id is written only in the else
                                // branches after a lookup fails, unlike the earlier checks that
                                // set it first.
                                val progressBar = ViewBindings.findChildViewById<View>(view, 2131362350) as ProgressBar?
                                if (progressBar != null) {
                                    val mapContainer = ViewBindings.findChildViewById<View>(view, 2131362498) as FragmentContainerView?
                                    if (mapContainer != null) {
                                        // Like the ConstraintLayout check above, this view is only
                                        // tested for presence and is not kept in the binding.
                                        val bottomView = ViewBindings.findChildViewById<View>(view, 2131362593)
                                        if (bottomView != null) {
                                            routeBinding = LayoutBinding(root, toolbarBinding, bannerLayout, actionButton, card,
                                                searchField, progressBar, mapContainer)
                                            setContentView(root)

                                            intent?.extras?.apply {
                                                // A missing "extra" key yields "" and so false. With
                                                // no extras at all, the apply block is skipped and
                                                // the default false stays.
                                                isForTraffic = getString("extra", "") == "ForTraffic"
                                            }

                                            val binding = routeBinding
                                            val banner = collapsibleBannerAd.get() as BannerAdView
                                            // The banner loads into bannerLayout under the
                                            // "TrafficDriving" name and receives this activity's
                                            // lifecycle.
                                            banner.load(lifecycle, binding.bannerLayout,
                                                "TrafficDriving", AppState.routeCollapsibleEnabled)

                                            val titleLayout = binding.toolbar
                                            val btnStartNavigation = binding.actionButton
                                            val tvTitle = titleLayout.title

                                            // This runs after setContentView and routeBinding are set,
                                            // so checkLocationAndStart finds the map container in
                                            // place.
                                            if (isForTraffic) {
                                                // Only traffic mode forces these two views visible.
                                                // In the other mode they keep their inflated
                                                // visibility until the state collector changes the
                                                // card.
                                                binding.mapContainer.visibility = View.VISIBLE
                                                binding.card.visibility = View.VISIBLE
                                                btnStartNavigation.text = getString(2131951838)
                                                tvTitle.text = getString(2131952097)

                                                checkLocationAndStart()
                                            } else {
                                                tvTitle.text = getString(2131951755)
                                                btnStartNavigation.text = getString(2131951790)
                                            }

                                            // The back arrow finishes the activity directly
                                            // instead of going through the back dispatcher.
                                            titleLayout.backImg.setOnClickListener { finish() }

                                            val routeSearchInput = binding.searchInput
                                            routeSearchInput.setOnTouchListener(
                                                CompoundIconTouchListener(routeSearchInput, ConfigBlock(5), ResultHandler(0, binding))
                                            )
                                            routeSearchInput.addTextChangedListener(InputTextWatcher(binding, this, 0))

                                            btnStartNavigation.setOnClickListener(DispatchClickListener(2, this, binding))

                                            // lifecycleScope cancels both collectors when the
                                            // activity is destroyed.
                                            lifecycleScope.launch {
                                                // collectLatest keeps the card in step with the
                                                // searched location: it is visible once a search
                                                // found a place and gone while there is none
                                                // (the view model's 0,0).
                                                routeViewModel.state.collectLatest { state ->
                                                    val location = state.latLng.takeIf { it != LatLng(0.0, 0.0) }
                                                    // Example: a state at 0.0,0.0 gives null and hides
                                                    // the card, while a state at 31.5,74.3 passes takeIf
                                                    // and shows it. This runs in both modes, so a found
                                                    // place shows the card even outside traffic mode.
                                                    routeBinding.card.visibility =
                                                        if (location != null) View.VISIBLE else View.GONE
                                                }
                                            }
                                            // The search result: its marker, with the camera on it.
                                            lifecycleScope.launch { RouteFlowCollector(this@DrivingRouteActivity).collect() }
                                            // Returning here skips the missing-view throw below.
                                            return
                                        }
                                        // Reached only when every view except the last one was
                                        // found.
                                        missingId = 2131362593
                                    } else {
                                        missingId = 2131362498
                                    }
                                } else {
                                    missingId = 2131362350
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/name form, so the message names the view instead
        // of a bare number.
        val resourceName = view.resources.getResourceName(missingId)
        // Throwing out of onCreate stops the activity instead of letting it run with a partial
        // binding.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

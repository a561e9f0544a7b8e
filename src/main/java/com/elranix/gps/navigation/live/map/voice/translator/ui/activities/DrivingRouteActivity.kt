package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import E.e_2
import E1.j_2
import G6.a_2
import adapters.ViewClickListener
import ads.CollapsibleBannerAd
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.datepicker.l_2
import com.google.android.material.textfield.TextInputEditText
import consent.ConsentManager
import core.ActivityComponentImpl
import core.BaseMapActivity
import core.ContextInjectListener
import core.TouchCallback
import databinding.ToolbarBinding
import app.bridge2.n_2
import h0.i
import app.adapter.b_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.BindingCallback
import listeners.SearchTextWatcher
import traffic.TrafficViewModel
import utils.DelayedTouchListener
import utils.InternetController
import app.speech.MapController
import utils.MapMode

class DrivingRouteActivity : BaseMapActivity() {

    var injected = false
    lateinit var binding2: j_2
    var isForTraffic = false
    lateinit var mapController: MapController
    lateinit var collapsibleBannerAd: a_2<*>

    init {
        // Injection runs once a context is available
        h(ContextInjectListener(this, 1))
    }

    val viewModel2: TrafficViewModel by viewModels()
    var selectedText = ""

    override fun injectDependencies() {
        // The flag makes injection run once. A later call keeps the instances that were injected
        // first.
        if (!injected) {
            injected = true
            val activityComponent = generatedComponent() as ActivityComponentImpl
            val appComponent = activityComponent.singletonComponent

            internetController = appComponent.internetControllerProvider.get() as InternetController
            preferenceStore = appComponent.preferenceStore()
            consent = appComponent.consentProvider.get() as ConsentManager
            mapController = appComponent.mapControllerProvider.get() as MapController
            collapsibleBannerAd = a_2.a(activityComponent.collapsibleBannerAdProvider)
        }
    }

    fun checkLocationAndStart() {
        // A result of 0 for the fine-location check leads to the GPS branch. Any other value goes
        // to checkLocationPermission instead.
        if (i.a(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            val lm = getSystemService("location") as LocationManager
            if (!lm.isProviderEnabled("gps")) {
                requestLocationSettings(n_2(9, this))
            } else {
                lifecycleScope.launch {
                    // A null is emitted before the map loads. The collector in onCreate hides the
                    // card on null, so a location left from an earlier search is not shown.
                    TrafficViewModel.searchedLocationForTraffic.emit(null)
                }
                // This is the same id as the map container that onCreate looks up, so it needs
                // setContentView to have run.
                mapController.loadMap(2131362498, MapMode.TRAFFIC_FINDER, activityContext, b_2(8, this))
            }
        } else {
            checkLocationPermission(i2.a_2(6, this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558431, null, false)
        // missingId holds the id being looked up, so the exception names the first view that is
        // absent. Up to the search field, it is set before each lookup.
        var missingId = 2131361870
        val toolbarView = e_2.g(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131361904
            val bannerLayout = e_2.g(view, 2131361904) as LinearLayout?
            if (bannerLayout != null) {
                missingId = 2131361951
                val actionButton = e_2.g(view, 2131361951) as MaterialButton?
                if (actionButton != null) {
                    missingId = 2131361993
                    if ((e_2.g(view, 2131361993) as ConstraintLayout?) != null) {
                        missingId = 2131362025
                        val card = e_2.g(view, 2131362025) as MaterialCardView?
                        if (card != null) {
                            missingId = 2131362081
                            val searchField = e_2.g(view, 2131362081) as TextInputEditText?
                            if (searchField != null) {
                                // The inflated root must be a ConstraintLayout, or this cast
                                // throws.
                                val root = view as ConstraintLayout
                                // From here on, missingId is set only after a lookup fails, in the
                                // else branches below.
                                val progressBar = e_2.g(view, 2131362350) as ProgressBar?
                                if (progressBar != null) {
                                    val mapContainer = e_2.g(view, 2131362498) as FragmentContainerView?
                                    if (mapContainer != null) {
                                        val bottomView = e_2.g(view, 2131362593)
                                        if (bottomView != null) {
                                            binding2 = j_2(root, toolbarBinding, bannerLayout, actionButton, card,
                                                searchField, progressBar, mapContainer, bottomView, 10)
                                            setContentView(root)

                                            // With no extras, isForTraffic stays false. Only the
                                            // exact value "ForTraffic" turns it on.
                                            intent?.extras?.apply {
                                                isForTraffic = getString("extra", "") == "ForTraffic"
                                            }

                                            val binding = binding2
                                            val banner = collapsibleBannerAd.get() as CollapsibleBannerAd
                                            CollapsibleBannerAd.showBanner(banner, e, binding.Z as LinearLayout,
                                                "TrafficDriving", I4.b_2.z)

                                            val titleLayout = binding.Y as ToolbarBinding
                                            val btnStartNavigation = binding.a0 as MaterialButton
                                            val tvTitle = titleLayout.title

                                            // This runs after setContentView and binding2 are set,
                                            // so checkLocationAndStart finds the map container in
                                            // place.
                                            if (isForTraffic) {
                                                (binding.e0 as FragmentContainerView).visibility = View.VISIBLE
                                                (binding.b0 as MaterialCardView).visibility = View.VISIBLE
                                                btnStartNavigation.text = getString(2131951838)
                                                tvTitle.text = getString(2131952097)

                                                checkLocationAndStart()
                                            } else {
                                                tvTitle.text = getString(2131951755)
                                                btnStartNavigation.text = getString(2131951790)
                                            }

                                            titleLayout.backImg.setOnClickListener(l_2(1, this))

                                            val acFirst = binding.c0 as TextInputEditText
                                            acFirst.setOnTouchListener(
                                                DelayedTouchListener(acFirst, TouchCallback(5), BindingCallback(0, binding))
                                            )
                                            acFirst.addTextChangedListener(SearchTextWatcher(binding, this, 0))

                                            btnStartNavigation.setOnClickListener(ViewClickListener(2, this, binding))

                                            lifecycleScope.launch {
                                                // collectLatest keeps the card in step with the
                                                // latest location: it is visible for a non-null
                                                // value and gone for null.
                                                TrafficViewModel.searchedLocationForTraffic.collectLatest { location ->
                                                    (binding2.b0 as MaterialCardView).visibility =
                                                        if (location != null) View.VISIBLE else View.GONE
                                                }
                                            }
                                            // Returning here skips the exception for a missing
                                            // view.
                                            return
                                        }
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
        // This is reached only when a lookup returned null. The resource name makes the message
        // readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val ZERO = 0
    }
}

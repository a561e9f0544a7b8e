/*
 * A screen for entering a destination, and an origin unless in voice-assistant mode, by typing or
 * speech, choosing one of four travel-mode tabs, and submitting with a button. onCreate inflates
 * the binding first, reads the intent extra that picks voice-assistant mode, adjusts the layout,
 * then wires listeners. Both setupUiMode and initListener depend on the binding already being set.
 * Speech results flow from a registered launcher into a handler that writes the text into a field.
 * highlightTab fills tabLabels on first use and tints the chosen tab.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.content.res.ColorStateList
import android.os.Bundle
import android.speech.RecognizerIntent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ads.BannerAdView
import app.ads.controller.BaseAdActivity
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import config.AppState
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import dagger.internal.DoubleCheck
import databinding.RouteFinderBinding
import app.listeners.ActivityResultHandler
import app.listeners.RouteModeClickListener
import app.listeners.AddressMicClickAction
import app.location.ConfigBlock
import app.speech.CompoundIconTouchListener
import app.ui.DispatchClickListener
import javax.inject.Inject

@AndroidEntryPoint
class RouteFinderActivity : BaseAdActivity() {

    /**
     * Set in onCreate; when true, the origin field and banner layout are hidden and no banner is
     * loaded.
     */
    var forVoiceAssistant: Boolean = false
    var autoRoute: Boolean = true
    @JvmField
    var travelMode: String = "driving"
    lateinit var binding: RouteFinderBinding

    @Inject
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>

    /**
     * Guard so the injection body runs once even if injectDependencies is called again.
     */
    var injected = false

    init {
        // Added in init so it is registered before the context becomes available.
        addOnContextAvailableListener(ActivityCallback(this, 7))
    }

    /**
     * The base fields, then the banner, which is built only when first used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun injectDependencies() {
        if (!injected) {
            injected = true
            super.injectDependencies()
            val component = getComponent() as ActivityScopeComponent
            // DoubleCheck.lazy wraps the provider so the banner is built on the first get() and
            // the same instance is returned afterwards.
            collapsibleBannerAd = DoubleCheck.lazy(component.bannerAdViewProvider) as Lazy<BannerAdView>
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RouteFinderBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Without extras the flag stays false, and a missing key falls back to a default that does
        // not match.
        intent?.extras?.let { extras ->
            forVoiceAssistant = extras.getString("extra", "") == "ForVoiceAssistant"
        }
        setupUiMode(forVoiceAssistant)
        initListener()
    }

    private fun initListener() {
        val speechResultHandler = ActivityResultHandler(0, this, binding)
        registerSpeechLauncher { result ->
            // The recognizer's first, best text goes into the field whose mic was touched.
            val spokenText = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
            // Cancelled results, or those without text, are ignored.
            if (result.resultCode == RESULT_OK && spokenText != null) speechResultHandler(spokenText)
        }

        // The mic action gets 0 for the destination field and 1 for the origin field, so speech
        // can target either box.
        binding.destination.setOnTouchListener(
            CompoundIconTouchListener(binding.destination, AddressMicClickAction(this, 0), ConfigBlock(6))
        )
        binding.origin.setOnTouchListener(
            CompoundIconTouchListener(binding.origin, AddressMicClickAction(this, 1), ConfigBlock(7))
        )
        binding.itemCard.backImg.setOnClickListener(RouteModeClickListener(this, 0))
        binding.button.setOnClickListener(DispatchClickListener(4, this, binding))
        binding.tab2.setOnClickListener(RouteModeClickListener(this, 2))
        binding.tab4.setOnClickListener(RouteModeClickListener(this, 3))
        binding.tab1.setOnClickListener(RouteModeClickListener(this, 4))
        binding.tab3.setOnClickListener(RouteModeClickListener(this, 1))

    }


    private fun setupUiMode(isVoiceAssistant: Boolean) {
        binding.run {
            if (isVoiceAssistant) {
                itemCard.title.text = getString(R.string.find_directions)
                origin.visibility = View.GONE
                layout.visibility = View.GONE
                destination.hint = getString(R.string.destination)
            } else {
                // Only this branch calls get(), so in voice-assistant mode the banner is never
                // created.
                collapsibleBannerAd.get().load(lifecycle, layout, "RouteFinder", AppState.routeCollapsibleEnabled)
                itemCard.title.text = getString(R.string.start_route_now)
            }
        }
    }

    fun highlightTab(position: Int) {
        val selectedColor = ContextCompat.getColor(this, R.color.dialogButton)
        val defaultColor = ContextCompat.getColor(this, R.color.tabUnselected)

        // Filled once, on the first call; the order sets the index mapping: 0 is tab2, 1 is tab4,
        // 2 is tab1 and 3 is tab3. For example, highlightTab(2) tints tab1.
        if (tabLabels.isEmpty()) {
            tabLabels.addAll(listOf(binding.tab2, binding.tab4, binding.tab1, binding.tab3))
        }

        // A position outside 0..3 matches no index, so every tab gets the unselected color.
        tabLabels.forEachIndexed { index, view ->
            if (position == index) {
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(selectedColor))
                view.setTextColor(selectedColor)
            } else {
                ViewCompat.setBackgroundTintList(view, ColorStateList.valueOf(defaultColor))
                view.setTextColor(defaultColor)
            }
        }
    }


    /**
     * Although declared after the methods, it is initialized during construction, so it exists
     * before highlightTab can run.
     */
    val tabLabels = ArrayList<MaterialTextView>()

}

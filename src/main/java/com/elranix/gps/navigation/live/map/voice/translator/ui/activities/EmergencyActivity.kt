/*
 * Screen that lists six emergency entries in a RecyclerView and loads a banner ad with them. The
 * adapter is built during injection, which the context-available callback from init triggers
 * before onCreate. onCreate then checks the required views, gives the adapter this activity and
 * submits the fixed list.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import app.ads.BannerAdView
import app.ads.controller.BaseAdActivity
import app.binding.EmergencyBinding
import app.consent.ConsentManager
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.speech.ConnectivityChecker
import app.ui.ItemDiffCallback
import app.ui.MultiItemAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import config.AppState
import dagger.Lazy
import dagger.internal.DoubleCheck
import databinding.ToolbarBinding

class EmergencyActivity : BaseAdActivity() {

    lateinit var emergencyBinding: EmergencyBinding
    /**
     * Set in onCreate to an ACTION_VIEW intent with no data or target.
     */
    var viewIntent: Intent? = null
    /**
     * The DoubleCheck-wrapped provider is cast to Lazy<BannerAdView>, and get() in onCreate
     * creates the banner once.
     */
    lateinit var collapsibleBannerAd: Lazy<BannerAdView>
    lateinit var adapter: MultiItemAdapter
    var injected = false

    init {
        // Injection runs once a context is available
        addOnContextAvailableListener(ActivityCallback(this, 2))
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val activityComponent = getComponent() as ActivityScopeComponent
            val appComponent = activityComponent.parent

            internetController = appComponent.networkChecker.get() as ConnectivityChecker
            pref = appComponent.getPreferences()
            mConsent = appComponent.consentManagerProvider.get() as ConsentManager
            collapsibleBannerAd = DoubleCheck.lazy(activityComponent.bannerAdViewProvider) as Lazy<BannerAdView>

            // Built here rather than in onCreate. onCreate reads it, so injection must already
            // have run, or the lateinit access throws.
            adapter = MultiItemAdapter(ItemDiffCallback(1), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558432, null, false)
        // The toolbar and banner ids are set before their checks, while the list's id is set only
        // after its lookup fails, so the throw names whichever view is absent.
        var missingId = 2131361870
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131361904
            val bannerLayout = ViewBindings.findChildViewById<View>(view, 2131361904) as LinearLayout?
            if (bannerLayout != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362380) as RecyclerView?
                if (recyclerView != null) {
                    emergencyBinding = EmergencyBinding(root, toolbarBinding, bannerLayout, recyclerView)
                    setContentView(root)

                    viewIntent = Intent("android.intent.action.VIEW")

                    // Set before the adapter is attached to the list and the items are submitted.
                    adapter.activity = this

                    val binding = emergencyBinding
                    val toolbar = binding.toolbar
                    toolbar.title.text = getString(2131951756)
                    binding.recyclerView.adapter = adapter
                    // Six entries are added in this order. Each pairs a string resource (the
                    // service's number, which a tap dials) with a drawable id (the service).
                    val items = ArrayList<Pair<String, Int>>()
                    items.add(Pair(getString(2131952004), 2131230905))
                    items.add(Pair(getString(2131951812), 2131230902))
                    items.add(Pair(getString(2131951794), 2131230901))
                    items.add(Pair(getString(2131951791), 2131230900))
                    items.add(Pair(getString(2131951999), 2131230904))
                    items.add(Pair(getString(2131951695), 2131230899))
                    // The pairs go in as List<Any>, in the same order they were added above.
                    adapter.submitList(items as List<Any>)

                    // Goes through the back dispatcher, so any registered back callbacks run
                    // before the activity closes.
                    toolbar.backImg.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

                    val banner = collapsibleBannerAd.get()
                    // Loads under the "Emergency" name, with AppState.emergencyNativeEnable as the
                    // flag.
                    banner.load(lifecycle, binding.adContainer, "Emergency", AppState.emergencyNativeEnable)
                    return
                }
                missingId = 2131362380
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val ZERO = 0
    }
}

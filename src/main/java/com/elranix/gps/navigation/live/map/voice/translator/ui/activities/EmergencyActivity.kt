package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import E.e_2
import G6.a_2
import K6.h_2
import adapters.EmergencyAdapter
import adapters.ItemCallback
import ads.CollapsibleBannerAd
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.Jc
import com.google.android.material.datepicker.l_2
import common.BaseActivity
import consent.ConsentManager
import core.ActivityComponentImpl
import core.ContextInjectListener
import databinding.ToolbarBinding
import utils.InternetController

class EmergencyActivity : BaseActivity() {

    lateinit var binding3: Jc
    var viewIntent: Intent? = null
    lateinit var collapsibleBannerAd: a_2<*>
    lateinit var adapter: EmergencyAdapter
    var injected = false

    init {
        // Injection runs once a context is available
        h(ContextInjectListener(this, 2))
    }

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val activityComponent = generatedComponent() as ActivityComponentImpl
            val appComponent = activityComponent.singletonComponent

            internetController = appComponent.internetControllerProvider.get() as InternetController
            preferenceStore = appComponent.preferenceStore()
            consent = appComponent.consentProvider.get() as ConsentManager
            collapsibleBannerAd = a_2.a(activityComponent.collapsibleBannerAdProvider)

            // The adapter is built during injection. onCreate assumes injection has already run,
            // because reading an unset lateinit throws.
            adapter = EmergencyAdapter(ItemCallback(1), 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558432, null, false)
        var missingId = 2131361870
        val toolbarView = e_2.g(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131361904
            val bannerLayout = e_2.g(view, 2131361904) as LinearLayout?
            if (bannerLayout != null) {
                // The inflated root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                val recyclerView = e_2.g(view, 2131362380) as RecyclerView?
                if (recyclerView != null) {
                    binding3 = Jc(root, toolbarBinding, bannerLayout, recyclerView, 18, false)
                    setContentView(root)

                    viewIntent = Intent("android.intent.action.VIEW")

                    // The activity is attached before the adapter receives any items.
                    adapter.activity = this

                    val binding = binding3
                    val toolbar = binding.Y as ToolbarBinding
                    toolbar.title.text = getString(2131951756)
                    (binding.a0 as RecyclerView).adapter = adapter
                    // Six entries are added in this order. Each pairs a string resource with a
                    // drawable id.
                    val items = ArrayList<h_2>()
                    items.add(h_2(getString(2131952004), 2131230905))
                    items.add(h_2(getString(2131951812), 2131230902))
                    items.add(h_2(getString(2131951794), 2131230901))
                    items.add(h_2(getString(2131951791), 2131230900))
                    items.add(h_2(getString(2131951999), 2131230904))
                    items.add(h_2(getString(2131951695), 2131230899))
                    adapter.m(items)

                    toolbar.backImg.setOnClickListener(l_2(2, this))

                    val banner = collapsibleBannerAd.get() as CollapsibleBannerAd
                    // The banner is shown last, once the content view and the list are set up.
                    CollapsibleBannerAd.showBanner(banner, e, binding.Z as LinearLayout, "Emergency", I4.b_2.y)
                    return
                }
                // Only the list view's failure is recorded after the lookup. The earlier ids were
                // set before their lookups.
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

/*
 * Shows an exit screen with a native ad slot, two randomly picked items in a two-column grid, and
 * buttons that either close the whole app or only this screen. Item picking prefers items whose
 * eventKey is not in ItemsProvider.usedEventKeys and falls back to the full list once all are
 * used. Clicking an item stores it in selectedItem and logs it, then either shows an interstitial
 * whose fallback listener opens the item, or opens it at once.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import dagger.Lazy

import app.ui.ItemDiffCallback
import app.ui.MultiItemAdapter

import ads.controller.InterstitialController

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import app.ads.controller.BaseAdActivity
import app.ads.controller.CtaStyle
import app.location.ActivityScopeComponent
import config.AppState
import dagger.internal.DoubleCheck
import interstitial.AdClosedListener

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivityExitScreenBinding

import java.util.LinkedHashSet

import javax.inject.Inject

import app.listeners.OnItemClickListener

import app.serialization.MainItemsModel

import app.speech.AppUtils
import app.speech.ItemsProvider

@AndroidEntryPoint
class ExitScreenActivity : BaseAdActivity(), OnItemClickListener {

    // ─── Constants ────────────────────────────────────────────────────────────────
    companion object { const val INITIAL_INDEX = 0 }

    // ─── State ────────────────────────────────────────────────────────────────────
    var selectedItem: MainItemsModel? = null
    /**
     * Resolved only on the first get() call in onItemClick, so no controller is built unless an
     * item is clicked.
     */
    @Inject lateinit var interstitialController: Lazy<InterstitialController>
    /**
     * Guards injectDependencies so the controller field is assigned only once, even if the method
     * runs again.
     */
    var injected = false

    override fun injectDependencies() {
        super.injectDependencies()
        if (injected) return
        injected = true
        // DoubleCheck.lazy makes every later get() return the same controller instance.
        interstitialController = DoubleCheck.lazy((getComponent() as ActivityScopeComponent).parent.interstitialController) as Lazy<InterstitialController>
    }

    // ─── UI Setup ─────────────────────────────────────────────────────────────────
    private val binding  by lazy { ActivityExitScreenBinding.inflate(layoutInflater) }
    private val adapter  by lazy { MultiItemAdapter(ItemDiffCallback(4), 2) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        adapter.listener = this
        showAd(AppState.exitNativeEnable, binding.onBoardingHeader, "Exit_Screen", "EXIT_NATIVE_KEY", CtaStyle.LARGE_BOTTOM_CTA, true)

        // ── Pick items ────────────────────────────────────────────────────────────
        val shownEventKeys = LinkedHashSet<String>()
        // A fresh list is built so the filtering below never touches the provider's own
        // collection.
        val distinctItems = buildList {
            addAll(ItemsProvider.getItems(this@ExitScreenActivity))
        }
        // Prefer items whose key is not in the used set; fall back to all items
        val preferredItems = distinctItems.filter {
            it.eventKey !in ItemsProvider.usedEventKeys
        }
        // If, say, all five items are already used, the filter yields nothing and all five become
        // eligible.
        val eligible = preferredItems.ifEmpty { distinctItems }
        // take(2) returns fewer than two items when fewer are eligible, so the grid may show one
        // item or none.
        val randomItems = eligible.shuffled().take(2)
        shownEventKeys.addAll(randomItems.map { it.eventKey })

        // ── RecyclerView ──────────────────────────────────────────────────────────
        binding.menuItemsModel.apply {
            // Two columns with at most two items gives a single row.
            layoutManager = GridLayoutManager(mContext, 2)
            adapter       = this@ExitScreenActivity.adapter
        }
        adapter.submitList(randomItems)

        // ── Buttons ───────────────────────────────────────────────────────────────
        binding.includeLayoutAccentActionButton.accentLabel.text = getString(2131951777)

        // finishAffinity closes this activity and those below it in the same task.
        binding.includeLayoutAccentActionButton
            .materialButtonAccentPrimary
            .setOnClickListener { finishAffinity() }

        // finish closes only this screen, returning to the previous activity.
        binding.materialButtons.setOnClickListener { finish() }

        binding.rateUs.setOnClickListener { finish() }
    }

    // ─── Item click ───────────────────────────────────────────────────────────────
    override fun onItemClick(item: Any?, key: String) {
        // The cast throws if the adapter passes null or another type.
        selectedItem = item as MainItemsModel
        AppUtils.logAnalyticsEvent(this, item.eventKey)
        // Without an ad (or with ads switched off) the item opens at once.
        interstitialController.get().fallbackListener = AdClosedListener { startSelectedItem() }
        // isMainInterEnable alone decides whether the interstitial is tried or the item opens
        // directly.
        if (AppState.isMainInterEnable) interstitialController.get().show(mContext, true, "") else startSelectedItem()
    }

    private fun startSelectedItem() {
        // Returns without opening anything when no item has been selected.
        val item = selectedItem ?: return
        AppUtils.openItem(this, item.eventKey)
    }

}

package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import H6.a_2

import adapters.MainItemsAdapter

import ads.InterstitialController

import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import base.BaseActivity

import com.bumptech.glide.c_2

import dagger.hilt.android.AndroidEntryPoint

import databinding.ActivityExitScreenBinding

import java.util.LinkedHashSet

import javax.inject.Inject

import listeners.OnItemClickListener

import models.MainItemsModel

import utils.AppUtils
import utils.ItemsProvider

@AndroidEntryPoint
class ExitScreenActivity : BaseActivity(), OnItemClickListener {

    // ─── Constants ────────────────────────────────────────────────────────────────
    companion object { const val INITIAL_INDEX = 0 }

    // ─── State ────────────────────────────────────────────────────────────────────
    var selectedItem: MainItemsModel? = null
    @Inject lateinit var interstitialController: a_2<InterstitialController>

    // ─── UI Setup ─────────────────────────────────────────────────────────────────
    private val binding  by lazy { ActivityExitScreenBinding.inflate(layoutInflater) }
    private val adapter  by lazy { MainItemsAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Set before items are bound, so every click reaches onItemClick.
        adapter.listener = this
        loadAd(c_2.o, binding.onBoardingHeader, c_2.R)

        // ── Pick items ────────────────────────────────────────────────────────────
        val shownEventKeys = LinkedHashSet<String>()
        val distinctItems = buildList {
            addAll(ItemsProvider.getItems(this@ExitScreenActivity))
        }
        // Prefer items whose key is not in the used set; fall back to all items
        val preferredItems = distinctItems.filter {
            it.eventKey !in ItemsProvider.usedEventKeys
        }
        val eligible = preferredItems.ifEmpty { distinctItems }
        // Two items fill one row of the two-column grid; fewer are shown when fewer are eligible.
        val randomItems = eligible.shuffled().take(2)
        shownEventKeys.addAll(randomItems.map { it.eventKey })

        // ── RecyclerView ──────────────────────────────────────────────────────────
        binding.menuItemsModel.apply {
            // Span count 2 matches the two items picked above.
            layoutManager = GridLayoutManager(currentActivity(), 2)
            adapter       = this@ExitScreenActivity.adapter
        }
        adapter.setItems(randomItems)

        // ── Buttons ───────────────────────────────────────────────────────────────
        binding.includeLayoutAccentActionButton.accentLabel.text = getString(2131951777)

        // finishAffinity closes this activity and every activity below it in the task, not just
        // this screen.
        binding.includeLayoutAccentActionButton
            .materialButtonAccentPrimary
            .setOnClickListener { finishAffinity() }

        // Plain finish returns to the previous screen.
        binding.materialButtons.setOnClickListener { finish() }

        binding.rateUs.setOnClickListener { finish() }
    }

    // ─── Item click ───────────────────────────────────────────────────────────────
    override fun onItemClick(item: Any?, key: String) {
        // A null or non-MainItemsModel item throws ClassCastException here, before anything opens.
        selectedItem = item as MainItemsModel
        AppUtils.openItem(this, item.eventKey)
        interstitialController.get().showAd(currentActivity(), c_2.n) { startSelectedItem() }
    }

    /**
     * Runs from the ad callback; returns without opening anything if no item was selected.
     */
    private fun startSelectedItem() {
        val item = selectedItem ?: return
        AppUtils.openItem(this, item.eventKey)
    }

}

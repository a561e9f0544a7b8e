/*
 * Screen that lists either bookmarked places or saved area calculations, chosen by the "extra"
 * intent value, and acts on single items. The adapter is created during injection and given this
 * activity as hostScreen; onItemAction receives an action name and an AreaModel. Deletes go
 * through a confirmation dialog whose positive button runs HistoryDeleteClickListener. The list
 * contents arrive through HistoryStateCollector in a lifecycle coroutine.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import app.ads.controller.BaseAdActivity
import app.area.AreaViewModel
import app.area.RouteUtils
import app.consent.ConsentManager
import app.databinding.ActivityHistoryBinding
import app.listeners.HistoryDeleteClickListener
import app.listeners.HistoryStateCollector
import app.location.ActivityCallback
import app.location.ActivityScopeComponent
import app.speech.AppUtils
import app.speech.ConnectivityChecker
import app.ui.HistoryAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import dagger.internal.Preconditions
import databinding.ToolbarBinding
import kotlinx.coroutines.launch
import app.listeners.DialogDismissListener
import app.listeners.HistoryClickListener

class HistoryActivity : BaseAdActivity() {

    lateinit var binding: ActivityHistoryBinding
    /**
     * Picks the title, the delete message and the share text format. It is true only for the exact
     * "Bookmark" extra.
     */
    var isBookmark = false
    var historyAdShown = false
    lateinit var historyAdapter: HistoryAdapter
    var injected = false

    init {
        // Injection runs once a context is available
        addOnContextAvailableListener(ActivityCallback(this, 3))
    }

    /**
     * Created on first access and kept across configuration changes.
     */
    val areaHistoryViewModel: AreaViewModel by viewModels()

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val appComponent = (getComponent() as ActivityScopeComponent).parent
            internetController = appComponent.networkChecker.get() as ConnectivityChecker
            pref = appComponent.getPreferences()
            mConsent = appComponent.consentManagerProvider.get() as ConsentManager
            // checkNotNullFromProvides throws if the module returned null, so the adapter is never
            // built with a null app.
            val app = appComponent.module.appInstance as AppClass
            Preconditions.checkNotNullFromProvides(app)
            historyAdapter = HistoryAdapter(app, 0)
        }
    }

    /**
     * Handles "Delete", "Share" and "Navigate"; any other action does nothing. A null action, or
     * an item that is not an AreaModel, makes the casts below throw.
     */
    fun onItemAction(
        action: String?,
        item: Any?
    ) {
        val areaModel = item as AreaModel

        when (action as String) {
            "Delete" -> {
                // A non-null model gives the single-item title in showConfirmDialog; only the
                // message differs between the two modes.
                showConfirmDialog(areaModel, getString(
                    if (isBookmark) 2131951740
                    else 2131951738
                ))
            }

            "Share" -> {
                // In bookmark mode the text is the address, then latitude and longitude, each on
                // its own line. Area mode appends the first point before the segment report, so
                // [A, B, C] becomes [A, B, C, A] and the closing edge from C to A is included; an
                // empty list stays empty.
                val shareTxt = if (isBookmark) {
                    "Address: ${areaModel.anyDes} \n Latitude: ${areaModel.latLng.latitude} \n Longitude: ${areaModel.latLng.longitude}"
                } else "${areaModel.totalArea}\n\n" + RouteUtils.buildSegmentReport(areaModel.areaLatLngList.let { it + it.take(1) })

                // The subject string also follows the screen mode.
                AppUtils.shareText(this, shareTxt, if (isBookmark) "My Location" else "Calculated Area")
            }

            "Navigate" -> {
                // Chooses by the item's own isBookmark flag, not the screen's. For example,
                // latitude 31.5 and longitude 74.3 become "31.5,74.3".
                if (areaModel.isBookmark) {
                    val geoUrl = "${areaModel.latLng.latitude},${areaModel.latLng.longitude}"
                    AppUtils.openMapsNavigation(this, geoUrl, "")
                } else {
                    // The model is stored in RouteUtils.selectedArea before the activity starts.
                    // The intent carries only the isFromHistory flag.
                    RouteUtils.selectedArea = areaModel
                    Intent(mContext, AreaCalculatorActivity::class.java).apply {
                        putExtra("isFromHistory", true)
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                        )
                        startActivity(this)
                    }
                }
            }
        }
    }

    /**
     * A null idModel selects the other title. The same model, which may be null, is passed to the
     * delete listener along with the dialog and this activity.
     */
    fun showConfirmDialog(idModel: AreaModel?, msgString: String) {
        val dialog = MaterialAlertDialogBuilder(mContext).create()
        dialog.setTitle(getString(if (idModel == null) 2131951736 else 2131951735))

        // Message and buttons are set on the dialog
        dialog.setMessage(msgString)
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(2131951735), HistoryDeleteClickListener(dialog, idModel, this, 0))
        // The negative button only hands the dialog to DialogDismissListener.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131951960), DialogDismissListener(0, dialog))
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558433, null, false)
        // missingId follows each lookup: the toolbar and banner ids are set before their checks,
        // and the other three only after a failed lookup, so the throw names the first absent
        // view.
        var missingId = 2131361870
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131361894
            val bannerLayout = ViewBindings.findChildViewById<View>(view, 2131361894) as LinearLayout?
            if (bannerLayout != null) {
                // The root must be a ConstraintLayout, or this cast throws.
                val root = view as ConstraintLayout
                val recyclerView = ViewBindings.findChildViewById<View>(view, 2131362381) as RecyclerView?
                if (recyclerView != null) {
                    val deleteText = ViewBindings.findChildViewById<View>(view, 2131362522) as MaterialTextView?
                    if (deleteText != null) {
                        val button = ViewBindings.findChildViewById<View>(view, 2131362542) as MaterialButton?
                        if (button != null) {
                            binding = ActivityHistoryBinding(root, toolbarBinding, bannerLayout, recyclerView, deleteText, button)
                            setContentView(root)

                            intent?.extras?.apply {
                                // A missing key yields "" and so false. With no extras at all, the
                                // default false stays.
                                isBookmark = getString("extra", "") == "Bookmark"
                            }

                            historyAdapter.hostScreen = this

                            val historyBinding = binding
                            historyBinding.recyclerView.adapter = historyAdapter
                            val toolbar = historyBinding.toolbar
                            toolbar.title.text = getString(if (isBookmark) 2131951675 else 2131951667)
                            toolbar.backImg.setOnClickListener(HistoryClickListener(this, 0))
                            // The text view looked up as deleteText becomes the binding's
                            // emptyText and gets listener variant 1, while the back arrow gets
                            // variant 0. The button from the last lookup gets no listener here.
                            val deleteAllListener = HistoryClickListener(this, 1)
                            historyBinding.emptyText.setOnClickListener(deleteAllListener)

                            // Runs until lifecycleScope cancels it when the activity is destroyed.
                            lifecycleScope.launch {
                                // Collect saved data from ViewModel
                                HistoryStateCollector(this@HistoryActivity, historyBinding).collect()
                            }
                            return
                        }
                        missingId = 2131362542
                    } else {
                        missingId = 2131362522
                    }
                } else {
                    missingId = 2131362381
                }
            }
        }
        // getResourceName turns the id into a readable name, and the throw stops the activity from
        // running with a partial binding.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}

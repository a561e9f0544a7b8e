package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import A3.b_2
import E.e_2
import F.f
import I3.j_2
import app.ui.HistoryAdapter
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import common.BaseActivity
import consent.ConsentManager
import core.ActivityComponentImpl
import core.ContextInjectListener
import databinding.ToolbarBinding
import history.AreaFormatter
import history.HistoryViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.DeleteConfirmListener
import app.listeners.DialogDismissListener
import app.listeners.HistoryClickListener
import utils.InternetController
import utils.openGoogleMap
import utils.shareText

class HistoryActivity : BaseActivity() {

    lateinit var binding4: j_2
    var isBookmark = false
    var isSelectionMode = false
    lateinit var historyAdapter: HistoryAdapter
    var injected = false

    init {
        // Injection runs once a context is available
        h(ContextInjectListener(this, 3))
    }

    val viewModel3: HistoryViewModel by viewModels()

    override fun injectDependencies() {
        if (!injected) {
            injected = true
            val appComponent = (generatedComponent() as ActivityComponentImpl).singletonComponent
            internetController = appComponent.internetControllerProvider.get() as InternetController
            preferenceStore = appComponent.preferenceStore()
            consent = appComponent.consentProvider.get() as ConsentManager
            // The application object must be an AppClass, or this cast throws.
            val app = appComponent.applicationContextModule.X as AppClass
            b_2.h(app)
            historyAdapter = HistoryAdapter(app, 0)
        }
    }

    fun onItemAction(
        action: String?,
        item: Any?
    ) {
        // Both casts throw if item is not an AreaModel or action is null. An action that matches
        // no branch does nothing.
        val areaModel = item as AreaModel

        when (action as String) {
            "Delete" -> {
                showConfirmDialog(areaModel, getString(
                    if (isBookmark) 2131951740
                    else 2131951738
                ))
            }

            "Share" -> {
                // Bookmark example: "Address: X \n Latitude: 31.5 \n Longitude: 74.3". For an
                // area, the total comes first, then a blank line, then the formatted point list.
                val shareTxt = if (isBookmark) {
                    "Address: ${areaModel.anyDes} \n Latitude: ${areaModel.latLng.e} \n Longitude: ${areaModel.latLng.X}"
                } else "${areaModel.totalArea}\n\n" + AreaFormatter.formatLatLngList(areaModel.areaLatLngList)

                shareText(this, shareTxt, if (isBookmark) "My Location" else "Calculated Area")
            }

            "Navigate" -> {
                // The item's own isBookmark flag decides this branch, not the activity's flag.
                if (areaModel.isBookmark) {
                    // The coordinates are joined as "latitude,longitude", for example "31.5,74.3".
                    val geoUrl = "${areaModel.latLng.e},${areaModel.latLng.X}"
                    openGoogleMap(this, geoUrl, "")
                } else {
                    // The model is stored in f.c before the activity starts. The intent carries
                    // only the isFromHistory flag.
                    f.c = areaModel
                    Intent(activityContext, AreaCalculatorActivity::class.java).apply {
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
     * A null idModel selects a different title. That same null is then passed on to the confirm
     * listener.
     */
    fun showConfirmDialog(idModel: AreaModel?, msgString: String) {
        val dialog = m4.b_2(activityContext).h()
        dialog.setTitle(getString(if (idModel == null) 2131951736 else 2131951735))

        // Message and buttons are set on the dialog's controller
        val controller = dialog.b0
        // The message is stored on the controller. If the message view already exists, the text is
        // written to it as well.
        controller.e = msgString
        val messageView = controller.t
        if (messageView != null) {
            messageView.text = msgString
        }
        // -1 and -2 are the values of DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
        controller.c(-1, getString(2131951735), DeleteConfirmListener(dialog, idModel, this, 0))
        controller.c(-2, getString(2131951960), DialogDismissListener(0, dialog))
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Looks up each required view; a missing one ends in the exception below
        val view = layoutInflater.inflate(2131558433, null, false)
        var missingId = 2131361870
        val toolbarView = e_2.g(view, 2131361870)
        if (toolbarView != null) {
            val toolbarBinding = ToolbarBinding.bind(toolbarView)
            // The banner here uses a different id from the banners in the other activities.
            missingId = 2131361894
            val bannerLayout = e_2.g(view, 2131361894) as LinearLayout?
            if (bannerLayout != null) {
                val root = view as ConstraintLayout
                val recyclerView = e_2.g(view, 2131362381) as RecyclerView?
                if (recyclerView != null) {
                    val deleteText = e_2.g(view, 2131362522) as MaterialTextView?
                    if (deleteText != null) {
                        val button = e_2.g(view, 2131362542) as MaterialButton?
                        if (button != null) {
                            binding4 = j_2(root, toolbarBinding, bannerLayout, recyclerView, deleteText, button, 4)
                            setContentView(root)

                            // isBookmark must be set before the toolbar title and the data source
                            // below read it.
                            intent?.extras?.apply {
                                isBookmark = getString("extra", "") == "Bookmark"
                            }

                            // The listener is attached before any data reaches the adapter.
                            historyAdapter.listener = this

                            val b = binding4
                            (b.Z as RecyclerView).adapter = historyAdapter
                            val toolbar = b.b0 as ToolbarBinding
                            toolbar.title.text = getString(if (isBookmark) 2131951675 else 2131951667)
                            toolbar.backImg.setOnClickListener(HistoryClickListener(this, 0))
                            val deleteAllListener = HistoryClickListener(this, 1)
                            (b.a0 as MaterialTextView).setOnClickListener(deleteAllListener)

                            lifecycleScope.launch {
                                // Collect saved data from ViewModel
                                val savedData = if (isBookmark)
                                    viewModel3.getAllLocations()
                                else viewModel3.getAllAreas()
                                savedData.collectLatest { allAreaBookMark ->
                                    historyAdapter.m(allAreaBookMark)
                                }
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
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object {
        const val ZERO = 0
    }
}

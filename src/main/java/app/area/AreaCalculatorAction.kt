/*
 * Dispatches the area calculator screen's actions by caseIndex: map-type tabs, removing the last
 * marker, resetting the area, saving or showing details of the current area, opening history, and
 * toggling the floating menu. Cases 0 and 4 return the open and close FAB animations. Every other
 * case returns Unit, so only those two indices yield an Animation. Most cases read shared state
 * from RouteUtils (markers, currentArea, selectedArea) and call back into the activity, which owns
 * the map, the views and the detail adapter.
 */
package app.area

import app.dialogs.AlertUtils

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import app.binding.ItemDetailDialogBinding
import app.listeners.ActivityResultHandler
import app.speech.AppUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.gms.maps.GoogleMap
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.AreaModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.HistoryActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.area.AreaCalculatorActivity
import kotlin.jvm.internal.Ref

/**
 * Any caseIndex above 11 falls to the else branch and selects the terrain map type.
 */
class AreaCalculatorAction(private val activity: AreaCalculatorActivity, private val caseIndex: Int):
    () -> Any {


    override fun invoke(): Any {
        when (caseIndex) {
            0 -> return AnimationUtils.loadAnimation(activity,R.anim.fab_open)
            1 ->{
                // Tab indices map to types as 0 satellite, 1 normal, 2 hybrid, 3 terrain; each
                // case highlights the tab first, and the map call is skipped while the map is
                // null.
                activity.highlightTab(1)
                activity.map?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            }
            2 -> {
                activity.resetArea()
            }
            3 ->{
                // Only the most recently added marker is removed per call; with no markers the
                // select-area toast is shown instead.
                if(RouteUtils.markers.size >0){
                    activity.removeMarker(RouteUtils.markers[RouteUtils.markers.size - 1])
                }else{
                    val message = activity.getString(R.string.select__a_area_first)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            4->return AnimationUtils.loadAnimation(activity,R.anim.fab_close)
            5 ->{
                activity.setUpScreen()
            }
                6->{
                    if(RouteUtils.currentArea != null) {
                        // The id starts at -1 with an empty title and takes the saved area's id
                        // and title only when the screen came from history and selectedArea is
                        // set.
                        val itemIdValue = Ref.LongRef()
                        itemIdValue.element = -1L
                        val descriptionDialogTitles  = activity.getString(R.string.area_result)
                        val positiveButtonLabelValue = activity.getString(R.string.save_)
                        var itemTitleValue = ""
                        val historyValue = RouteUtils.selectedArea
                        if(activity.fromHistory && historyValue!= null){
                            itemIdValue.element = historyValue.id
                            itemTitleValue = historyValue.title
                        }

                        // The mutable LongRef and the prefilled title are handed to the
                        // description dialog, with the id going to its result handler.
                        AlertUtils.alertDescription(activity,descriptionDialogTitles,positiveButtonLabelValue,itemTitleValue, ActivityResultHandler(1,activity,itemIdValue))
                    }else{
                        val message = activity.getString(R.string.select__a_area_first)
                        if (message.isNotEmpty()) {
                            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }

            7->{

                // The extras fromCalculator=true and extra="Area" go to HistoryActivity.
                val intent = Intent(activity.mContext, HistoryActivity::class.java)
                intent.putExtra("fromCalculator", true)
                intent.putExtra("extra", "Area")
                activity.startActivity(intent)
            }
            8 -> {
                if(RouteUtils.currentArea != null) {
                    val binding = ItemDetailDialogBinding.inflate(activity.layoutInflater)
                    val dialog = BottomSheetDialog(activity)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setContentView(binding.root)
                    dialog.window?.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                    val item = RouteUtils.currentArea
                    item?.let {
                        // Total area is computed in square meters from the polygon's points and
                        // shown with a "(m²)" suffix.
                        val totalArea = AreaCalculatorActivity.computeAreaSquareMeters(it.points)
                        val areaFormText = AreaCalculatorActivity.formatArea(totalArea)+" (m\u00B2)"
                        binding.totalArea.text = areaFormText

                        val adapter = activity.areaDetailAdapter
                        val points = it.points
                        val segments = ArrayList<AreaModel>()
                        // For n points this builds n-1 rows, one per consecutive pair, each
                        // holding the haversine length in meters. Example: 4 points give rows 1 -
                        // 2, 2 - 3, 3 - 4.
                        for (y in 1 until points.size) {
                            val segmentTitle = "$y - ${y + 1}"
                            val distanceInMeter = RouteUtils.distanceBetween(points[y - 1], points[y])
                            segments.add(AreaModel(title = segmentTitle, totalArea = AreaCalculatorActivity.formatArea(distanceInMeter) + " (m)"))
                        }
                        // The last segment is labelled as leading back to point 1
                        if (segments.size > 0) {
                            // In the 4-point example the third row, titled 3 - 4, is retitled 3 -
                            // 1.
                            segments[segments.size - 1].title = "${segments.size} - 1"
                        }
                        adapter.submitList(segments)
                    }
                    // The shared areaDetailAdapter is attached after submitList, so the sheet
                    // shows the list just built.
                    binding.detailRecyclerView.adapter = activity.areaDetailAdapter
                    binding.topnote.ivCross.setOnClickListener { dialog.dismiss() }
                    val detailDialogTitle = activity.getString(R.string.area)
                    binding.topnote.titleText.text = detailDialogTitle
                    binding.btnClose.setOnClickListener { dialog.dismiss() }
                    // The show listener expands the sheet to the full display height.
                    dialog.setOnShowListener( BottomSheetShowListener(dialog))
                    dialog.show()
                }else{
                    val message = activity.getString(R.string.select__a_area_first)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                }

            }
            9->{
                // mode holds the state before the toggle. A closed menu is opened by enabling the
                // footer and all its children recursively and fading the four buttons in. An open
                // menu disables them and hides them with the fade-out animation.
                val mode = activity.isMenuOpen
                activity.isMenuOpen = !mode
                val binding = activity.binding
                val ivImage = binding.avatarImage
                val ivCompass = binding.iconImage
                val ivShare = binding.thumbnailImage
                val badgeView = binding.badgeImage
                val rlHeader = binding.footer

                if(!mode) {
                    rlHeader.isEnabled = true
                    val count = rlHeader.childCount
                    // A null child inside 0 until childCount is treated as an index error.
                    if (count > 0) for (w in 0 until count) AppUtils.setEnabledRecursive(
                        rlHeader.getChildAt(w) ?: throw IndexOutOfBoundsException(), true
                    )
                    // One Animation instance from the activity's lazy is started on all four
                    // views.
                    val fadeInFirst = activity.lazyPrimary.value
                    val view = arrayOf(
                        badgeView,
                        ivShare,
                        ivCompass,
                        ivImage
                    )
                    for (y in 0..3) {
                        view[y].visibility = View.VISIBLE
                        view[y].startAnimation(fadeInFirst)
                    }
                }else{
                    rlHeader.isEnabled = false
                    val count = rlHeader.childCount
                    if (count > 0) for (w in 0 until count) AppUtils.setEnabledRecursive(
                        rlHeader.getChildAt(w) ?: throw IndexOutOfBoundsException(),false
                    )
                    val fadeOutSecond = activity.lazySecondary.value
                    val view = arrayOf(
                        badgeView,
                        ivShare,
                        ivCompass,
                        ivImage
                    )
                    for (y in 0..3) {
                        // Views are set to GONE before the fade-out animation is started on them.
                        view[y].visibility = View.GONE
                        view[y].startAnimation(fadeOutSecond)
                    }
                }
            }
            10->{
                activity.highlightTab(0)
                activity.map?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            }
            11->{
                activity.highlightTab(2)
                activity.map?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            }

            else -> {
                activity.highlightTab(3)
                activity.map?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
            }
        }
        // Every case that only performs an action ends here and returns Unit.
        return Unit
    }
}

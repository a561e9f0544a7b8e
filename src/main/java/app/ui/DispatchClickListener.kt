/*
 * Routes clicks from several screens through one View.OnClickListener. Its integer kind picks a
 * branch, and that branch casts the two untyped arguments, primary and secondary, to the types it
 * expects. Kinds 0 and 1 act on list rows, reading the row's adapter position and the adapter's
 * current list. Kinds 2, 4 and 5 read text from a screen binding and start a lookup, navigation or
 * share, and kind 3 moves an onboarding pager. Kind 6 throttles a callback, and any other kind
 * forwards to a snackbar action. Callers must pair each kind with matching argument types, since
 * each branch casts without a type check.
 */
package app.ui

import layouts.MyLocationBinding
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import app.binding.PagerScreenBinding
import app.layout.LayoutBinding
import databinding.RouteFinderBinding
import app.language.LanguageCodes
import app.location.ActionClickListener
import app.location3.AddressFromPlace
import app.speech.AppUtils

// Click listener shared by several screens; [kind] selects which action runs.
class DispatchClickListener(val kind: Int, val primary: Any, val secondary: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A negative bindingAdapterPosition ends the click without touching the selection.
                val clickedPosition = (primary as ListItemHolder).bindingAdapterPosition.takeIf { it >= 0 } ?: return
                val adapter = secondary as MultiItemAdapter
                val language = adapter.currentList[clickedPosition] as TranslatorModel
                // The old selection is looked up while selectedCode still holds the old value,
                // before the next line overwrites it, so both the old and new rows can be redrawn.
                val previousPosition = adapter.currentList.indexOfFirst { translatorModel ->
                    (translatorModel as TranslatorModel).langCode == LanguageCodes.selectedCode
                }
                LanguageCodes.selectedCode = language.langCode
                // Both rows rebind against the new selectedCode: for example, clicking row 3 while
                // row 1 holds the selected code updates rows 3 and 1.
                adapter.notifyItemChanged(clickedPosition)
                adapter.notifyItemChanged(previousPosition)
            }

            1 -> {
                // Same guard as kind 0: a negative position ends the click.
                val clickedPosition = (primary as AdapterItemHolder).bindingAdapterPosition.takeIf { it >= 0 } ?: return
                val adapter = secondary as HistoryAdapter
                (adapter.hostScreen as SpeedometerActivity?)?.apply {
                    // Each item pairs a string resource id (first) with an Int (second); -1 sets
                    // the speed unit and any other value sets the vehicle type. When hostScreen is
                    // null, the whole block, including the popup dismissal, is skipped.
                    val item = adapter.currentList[clickedPosition] as Pair<*, *>
                    val screenBinding = binding
                    val type = item.second as Int
                    val selectedText = getString(item.first as Int)
                    if (type != -1) {
                        this.vehicleType = selectedText
                        // A non-unit choice stores the vehicle type and then opens the speed limit
                        // dialog, which can read the new vehicleType.
                        showSpeedLimitDialog()
                    } else {
                        // A unit choice updates the status text, the stored speedUnit and the
                        // speed view together so all three agree.
                        screenBinding.statusText.text = selectedText
                        speedUnit = selectedText
                        binding.speedView.setUnit(selectedText)
                    }
                    // Runs after either branch, so the popup closes whatever was picked.
                    this.popupWindow?.dismiss()
                }
            }

            2 -> {
                val activity = primary as DrivingRouteActivity
                // The connectivity check comes first, so nothing else here runs offline; the toast
                // appears only when the resource string is non-empty.
                if (!activity.internetController.isOnline()) {
                    val message = activity.getString(R.string.no_internet)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                    return
                }

                val binding = secondary as LayoutBinding
                // The trimmed text picks the path: blank shows an input error, traffic mode sends
                // it to the view model, and otherwise it goes to openMapsNavigation with empty
                // second and third arguments.
                val address = AppUtils.getTrimmedText(binding.searchInput)
                if (address.isNotBlank()) {
                    if (activity.isForTraffic) {
                        // selectedText records the last address sent, so clicking again with the
                        // same address sends no second request.
                        if (address != activity.selectedText) {
                            activity.selectedText = address
                            AppUtils.hideKeyboard(activity, binding.searchInput)
                            // The progress bar is shown and the button hidden before the address
                            // request is sent: a geocoder that answers at once has the result
                            // shown (and the progress ended) within onAction.
                            AppUtils.setVisible(binding.progressBar, true)
                            AppUtils.setVisible(binding.actionButton, false)
                            activity.routeViewModel.onAction(AddressFromPlace(address))
                        }
                    } else {
                        AppUtils.openMapsNavigation(activity, address, "", "", false)
                    }
                } else {
                    binding.searchInput.apply {
                        error = activity.getString(R.string.id_enter_val)
                        requestFocus()
                    }
                }
            }

            3 -> {
                val binding = primary as PagerScreenBinding
                // On page index 2 the click hands over to setUpScreen; on any other page it moves
                // forward one, for example from 0 to 1.
                if (binding.pager.currentItem == 2) {
                    (secondary as OnBoardingActivity).setUpScreen()
                } else {
                    binding.pager.currentItem += 1
                }
            }

            4 -> {
                val activity = primary as RouteFinderActivity
                val binding = secondary as RouteFinderBinding
                // Voice-assistant mode needs only the destination field. The normal route needs
                // both destination and origin, and shows a different toast when either is empty.
                if (activity.forVoiceAssistant) {
                    if (AppUtils.getTrimmedText(binding.destination).isNotEmpty()) {
                        // The origin is passed empty and the final flag is true; the normal route
                        // below passes the origin and false.
                        AppUtils.openMapsNavigation(activity, AppUtils.getTrimmedText(binding.destination), "", activity.travelMode, true)
                    } else {
                        AppUtils.showToast(activity, activity.getString(R.string.please_enter_destination))
                    }
                } else {
                    binding.apply {
                        // Both fields are trimmed first, so whitespace-only input counts as empty
                        // and shows the please_enter_both toast.
                        if (AppUtils.getTrimmedText(destination).isNotEmpty() && AppUtils.getTrimmedText(origin).isNotBlank()) {
                            AppUtils.openMapsNavigation(activity, AppUtils.getTrimmedText(destination), AppUtils.getTrimmedText(origin), activity.travelMode, false)
                        } else {
                            AppUtils.showToast(activity, activity.getString(R.string.please_enter_both))
                        }
                    }
                }
            }

            5 -> {
                val activity = primary as MyLocationActivity
                // With an empty currentAddress, the toast uses the application context and is
                // skipped when AppClass.appContext is null. Otherwise, the text shown in
                // addressText is shared, not currentAddress itself.
                if (activity.currentAddress.isEmpty()) {
                    val message = activity.getString(R.string.address_not_available)
                    AppClass.appContext?.let {
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val binding = secondary as MyLocationBinding
                    // ifBlank turns whitespace-only text into an empty string: for example, "  "
                    // becomes "".
                    val addressText = binding.addressText.text.toString().ifBlank { "" }
                    AppUtils.shareText(activity, addressText, "")
                }
            }

            6 -> {
                val throttledView = primary as View
                // The view is disabled before the callback runs and re-enabled 500 ms later on the
                // main looper, so taps on a disabled view are ignored and the callback runs at
                // most once per half second from this view.
                throttledView.isEnabled = false
                (secondary as () -> Unit).invoke()
                Handler(Looper.getMainLooper()).postDelayed({
                    throttledView.isEnabled = true
                }, 500L)
            }

            else -> {
                // Every kind other than 0 to 6 lands here. The click is forwarded before the
                // snackbar is dismissed.
                val actionSnackbar = primary as Snackbar
                (secondary as ActionClickListener).onClick(view)
                actionSnackbar.dismiss()
            }
        }
    }
}

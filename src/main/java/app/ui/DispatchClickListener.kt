package app.ui

import E1.j_2
import G2.h_2
import X2.A0_2
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.domain.models.TranslatorModel
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.DrivingRouteActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.OnBoardingActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.RouteFinderActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SpeedometerActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.location.MyLocationActivity
import app.binding.PagerScreenBinding
import app.language.LanguageCodes
import app.location.ActionClickListener
import app.location3.AddressFromPlace
import app.speech.AppUtils

// Click listener shared by several screens; [kind] selects which action runs.
class DispatchClickListener(val kind: Int, val primary: Any, val secondary: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // A negative value from b() ends the click without touching the selection.
                val i = (primary as ListItemHolder).b().takeIf { it >= 0 } ?: return
                val adapter = secondary as MultiItemAdapter
                val language = adapter.l(i) as TranslatorModel
                // This must run before selectedCode is overwritten below; afterwards the search
                // would find the newly chosen item instead of the old one.
                val previousPosition = adapter.c.f.indexOfFirst { translatorModel ->
                    translatorModel.langCode == LanguageCodes.selectedCode
                }
                LanguageCodes.selectedCode = language.langCode
                adapter.a.d(i, 1)
                adapter.a.d(previousPosition, 1)
            }

            1 -> {
                val i = (primary as AdapterItemHolder).bindingAdapterPosition.takeIf { it >= 0 } ?: return
                val adapter = secondary as HistoryAdapter
                (adapter.loader as SpeedometerActivity?)?.apply {
                    val item = adapter.currentList[i] as Pair<*, *>
                    val screenBinding = binding
                    val type = item.second as Int
                    val selectedText = getString(item.first as Int)
                    // A second value of -1 marks a unit entry, and any other value a vehicle type.
                    // Only vehicle types open the speed limit dialog.
                    if (type != -1) {
                        this.vehicleType = selectedText
                        showSpeedLimitDialog()
                    } else {
                        screenBinding.statusText.text = selectedText
                        speedUnit = selectedText
                        binding.speedView.setUnit(selectedText)
                    }
                    // The popup is dismissed in both branches.
                    this.popupWindow?.dismiss()
                }
            }

            2 -> {
                val activity = primary as DrivingRouteActivity
                // Without a connection the click only shows a toast; neither the traffic lookup
                // nor navigation runs.
                if (!activity.internetController.isConnected()) {
                    val message = activity.getString(R.string.no_internet)
                    if (message.isNotEmpty()) {
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    }
                    return
                }

                val binding = secondary as j_2
                val address = AppUtils.getTrimmedText(binding.c0 as TextInputEditText)
                if (address.isNotBlank()) {
                    if (activity.isForTraffic) {
                        // In traffic mode, submitting the same address again sends no new request
                        // and leaves the progress bar and button as they are.
                        if (address != activity.selectedText) {
                            activity.selectedText = address
                            AppUtils.hideKeyboard(activity, binding.c0 as TextInputEditText)
                            activity.viewModel2.value.onAction(AddressFromPlace(address))
                            // The progress bar is shown and the button hidden in the same step
                            // that sends the address request.
                            AppUtils.setVisible(binding.d0 as ProgressBar, true)
                            AppUtils.setVisible(binding.a0 as MaterialButton, false)
                        }
                    } else {
                        AppUtils.openMapsNavigation(activity, address, "", "", false)
                    }
                } else {
                    (binding.c0 as TextInputEditText).apply {
                        // Blank input never navigates. The field gets an error and focus instead.
                        error = activity.getString(R.string.id_enter_val)
                        requestFocus()
                    }
                }
            }

            3 -> {
                val binding = primary as PagerScreenBinding
                // Page index 2 ends onboarding; earlier pages advance by one.
                if (binding.pager.currentItem == 2) {
                    (secondary as OnBoardingActivity).setUpScreen()
                } else {
                    binding.pager.currentItem += 1
                }
            }

            4 -> {
                val activity = primary as RouteFinderActivity
                val binding = secondary as h_2
                // Voice-assistant mode needs only the b0 field. The normal route needs both b0 and
                // a0, and shows a different toast when either is empty.
                if (activity.forVoiceAssistant) {
                    if (AppUtils.getTrimmedText(binding.b0 as TextInputEditText).isNotEmpty()) {
                        AppUtils.openMapsNavigation(activity, AppUtils.getTrimmedText(binding.b0 as TextInputEditText), "", activity.travelMode, true)
                    } else {
                        AppUtils.showToast(activity, activity.getString(R.string.please_enter_destination))
                    }
                } else {
                    binding.apply {
                        if (AppUtils.getTrimmedText(b0 as TextInputEditText).isNotEmpty() && AppUtils.getTrimmedText(a0 as TextInputEditText).isNotBlank()) {
                            AppUtils.openMapsNavigation(activity, AppUtils.getTrimmedText(b0 as TextInputEditText), AppUtils.getTrimmedText(a0 as TextInputEditText), activity.travelMode, false)
                        } else {
                            AppUtils.showToast(activity, activity.getString(R.string.please_enter_both))
                        }
                    }
                }
            }

            5 -> {
                val activity = primary as MyLocationActivity
                // When appContext is null, the toast is skipped and the click does nothing.
                if (activity.currentAddress.isEmpty()) {
                    val message = activity.getString(R.string.address_not_available)
                    AppClass.appContext?.let {
                        Toast.makeText(it, message, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    val binding = secondary as A0_2
                    // The shared text comes from the displayed label, not from currentAddress,
                    // which is only used for the empty check.
                    val addressText = (binding.a0 as MaterialTextView).text.toString().ifBlank { "" }
                    AppUtils.shareText(activity, addressText, "")
                }
            }

            6 -> {
                val view1 = primary as View
                // The view is disabled before the action runs, so repeat taps within the next 500
                // ms are ignored.
                view1.isEnabled = false
                (secondary as () -> Unit).invoke()
                Handler(Looper.getMainLooper()).postDelayed({
                    view1.isEnabled = true
                }, 500L)
            }

            else -> {
                // Every kind other than 0 to 6 lands here. The click is forwarded before a(1) is
                // called.
                val listener = primary as y4.g_2
                (secondary as ActionClickListener).onClick(view)
                listener.a(1)
            }
        }
    }
}

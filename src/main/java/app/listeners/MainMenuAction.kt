/*
 * Runs one main-screen menu command picked by an integer action code. Several commands toggle the
 * drawer before opening a screen, sharing text or opening a store page. The language and premium
 * screens are started through the activity's resultLauncher, so their results return to
 * MainActivity. Any code above 6 opens the rating dialog.
 */
package app.listeners

import android.content.Intent
import android.widget.Toast
import app.databinding.DialogRatingBinding
import android.app.Dialog
import app.serialization.MainItemsModel
import app.speech.AppUtils
import app.ui.DispatchClickListener
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PremiumActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.PrivacyActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.translator.TranslatorActivity

class MainMenuAction(val activity: MainActivity, val action: Int) : Function0<Unit> {
    override fun invoke() {
        when (action) {
            0 -> activity.toggleDrawer()
            1 -> {
                // Action 1 only records the item and calls showInterstitialAd; it starts no
                // activity itself.
                activity.menuItem = MainItemsModel("", 0, TranslatorActivity())
                activity.showInterstitialAd()
            }

            2 -> {
                activity.toggleDrawer()
                Intent(activity.mContext, LanguagesActivity::class.java).apply {
                    putExtra("fromScreen", "appLanguage")
                    activity.resultLauncher.launch(this)
                }
            }

            3 -> {
                activity.startActivity(
                    Intent(
                        activity.mContext,
                        PrivacyActivity::class.java
                    )
                )
            }

            4 -> {
                // Premium needs a connection; when offline, only a short toast is shown and the
                // drawer is left as it is.
                if (!activity.internetController.isOnline()) {
                    activity.getString(R.string.please_check_your_internet_connection)
                        .let { if (it.isNotEmpty()) Toast.makeText(activity, it, Toast.LENGTH_SHORT).show() }
                } else {
                    activity.toggleDrawer()
                    Intent(
                        activity.mContext,
                        PremiumActivity::class.java
                    ).apply {
                        putExtra("isFromSplash", false)
                        // If PremiumActivity is already in the task, CLEAR_TOP closes the
                        // activities above it rather than stacking another on top of them.
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.resultLauncher.launch(this)
                    }
                }
            }

            5 -> {
                activity.toggleDrawer()
                val referralLink = "https://play.google.com/store/apps/details?id=${activity.packageName}"
                // trimIndent removes the common indent and the blank first and last lines. The
                // text therefore starts with one empty line, then the recommendation, an empty
                // line and the store link.
                val shareMessage = """
                  
                    Let me recommend you this ${activity.getString(R.string.app_name)}
                    
                    $referralLink
                    """.trimIndent()
                AppUtils.shareText(activity, shareMessage, activity.getString(R.string.app_name))
            }

            6 -> AppUtils.openInBrowser(
                activity,
                "https://play.google.com/store/apps/developer?id=Example+Developer"
            )

            else -> {
                activity.toggleDrawer()
                // A fresh binding and dialog are built on each tap, and both listeners share this
                // binding, so they act on this dialog's views.
                val binding = DialogRatingBinding.inflate(activity.layoutInflater)
                val dialog = Dialog(activity.mContext)
                dialog.setContentView(binding.root)
                dialog.setCancelable(true)
                dialog.setCanceledOnTouchOutside(true)
                binding.ratingBar.onRatingBarChangeListener = RatingChangeListener(binding)
                binding.submitButton.setOnClickListener(
                    DispatchClickListener(6, binding.submitButton, RatingSubmitAction(binding, activity, dialog))
                )
                dialog.show()
            }
        }
    }
}

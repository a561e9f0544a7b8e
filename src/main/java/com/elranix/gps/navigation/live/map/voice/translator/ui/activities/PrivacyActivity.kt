/*
 * Shows the privacy policy in a WebView when the device is online, and an error text otherwise.
 * The toolbar image click goes through DispatchClickListener to ActionDispatcher, and setUpScreen
 * only finishes the activity.
 */
package com.elranix.gps.navigation.live.map.voice.translator.ui.activities

import android.os.Bundle
import android.view.View
import ads.appopen.ActionDispatcher
import databinding.PrivacyBinding
import app.location.AppBaseActivity
import app.ui.DispatchClickListener
import views.PrivacyPageListener
import com.elranix.gps.navigation.live.map.voice.translator.R

class PrivacyActivity : AppBaseActivity() {
    companion object{
        const val defaultFlag = 0
    }

    //******* Binding *******//
    lateinit var privacyBinding: PrivacyBinding
    /**
     * The policy page the WebView loads; it is requested only when the connectivity check passes.
     */
    val privacyPolicyUrl = "https://policy.example/privacy"
    override fun setUpScreen() {
       finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        privacyBinding = PrivacyBinding.inflate(layoutInflater)
        setContentView(privacyBinding.root)
        privacyBinding.toolbar.title.text = getString(R.string.privacy_policy)
        privacyBinding.toolbar.image.setOnClickListener(DispatchClickListener(6, privacyBinding.toolbar.image, ActionDispatcher(3, this)))

        // Checked once in onCreate; going offline or online later does not switch between the
        // WebView and the error text.
        if (internetController.isOnline()) {
            privacyBinding.errorText.visibility = View.GONE
            privacyBinding.webView.apply {
                // Inside apply the receiver is the WebView, so settings here means the WebView's
                // settings.
                settings.javaScriptEnabled = true
                // PrivacyPageListener gets the whole binding, so page events can reach the other
                // views.
                webViewClient = PrivacyPageListener(3,privacyBinding)
                loadUrl(privacyPolicyUrl)
            }
        } else {
            // Offline nothing is loaded, so the progress bar is hidden here directly and the error
            // text shown instead.
            privacyBinding.progressBar.visibility = View.GONE
            privacyBinding.errorText.visibility = View.VISIBLE
        }
    }
}

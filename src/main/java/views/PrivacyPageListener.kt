/*
 * A WebViewClient that hides the privacy binding's progress bar when a page finishes.
 * onPageFinished ignores the view and url, so any finished load hides the bar, and nothing here
 * shows it again.
 */
package views

import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import databinding.PrivacyBinding

/**
 * Hides the privacy page's spinner once the page has loaded; kind 3 is the privacy screen's page.
 */
class PrivacyPageListener(val kind: Int, val binding: PrivacyBinding) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        binding.progressBar.visibility = View.GONE
    }
}

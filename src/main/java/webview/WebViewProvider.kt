/*
 * Reports whether the system WebView provider is present and enabled, and sends the user to a
 * screen that can fix it. Both checks read WebView.getCurrentWebViewPackage, which exists only
 * from Android O on. On older releases both checks answer true, so callers never ask for a fix
 * there. requestWebView opens the store page when no provider is found, and otherwise that
 * provider's app details settings.
 */
package webview

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.WebView
import androidx.activity.result.ActivityResultLauncher

/**
 * The other version's splash check of the system WebView: is a provider installed and enabled, and a request to
 * the user to install (store page) or enable (its app settings) it.
 */
object WebViewProvider {
    private const val WEBVIEW_PACKAGE = "com.google.android.webview"

    private fun provider(): PackageInfo? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WebView.getCurrentWebViewPackage() else null

    fun isInstalled(context: Context): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || provider() != null

    fun isEnabled(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.O || provider()?.applicationInfo?.enabled == true

    /** When no screen can take the request, onUnavailable runs instead. */
    fun requestWebView(launcher: ActivityResultLauncher<Intent>, onUnavailable: () -> Unit) {
        val installed = provider()
        val intent = if (installed == null) {
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$WEBVIEW_PACKAGE"))
        } else {
            // The settings screen is opened for the package name of the provider actually found,
            // which need not be WEBVIEW_PACKAGE.
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + installed.packageName))
        }
        try {
            launcher.launch(intent)
        } catch (e: Exception) {
            onUnavailable()
        }
    }
}

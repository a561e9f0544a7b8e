/*
 * Shared helpers with no state of their own. Remote config values are written into AppState, the
 * Maps key into AppConfig, and the rest work on views, TranslatorLanguages lookups and platform
 * intents for clipboard, sharing, maps, browsers, the dialer, settings and speech input. Many
 * launchers catch and drop their exceptions, so a failed launch simply opens nothing. Permission
 * helpers only start the system dialog. The answer reaches the calling activity under request
 * codes 104, 105 or 106, so those codes must match what that activity's handler expects.
 * loadRemoteConfig calls applyRemoteConfig itself once a fetch succeeds.
 */
package app.speech

import android.Manifest
import android.app.Activity
import android.content.ClipData
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.ui.DispatchClickListener
import app.tasks.RemoteConfigFetchListener
import app.listeners.MixedCallbackHandler
import app.adapter.MultiTypeHandler
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.style.StyleSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.children
import config.AppState
import com.elranix.gps.navigation.live.map.voice.translator.R
import com.elranix.gps.navigation.live.map.voice.translator.base.AppClass
import com.elranix.gps.navigation.live.map.voice.translator.configurations.AppConfig
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Date

object AppUtils {
    /**
     * Starts fetchAndActivate with a RemoteConfigFetchListener for completion and a
     * MixedCallbackHandler for failure. It also registers a ConfigUpdateListener for later config
     * updates. These listeners run after this method returns, so only exceptions thrown during
     * setup reach the catch below.
     */
    fun fetchRemoteConfig(handler: MultiTypeHandler) {
        try {
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // A 5-second minimum interval means almost every call contacts the server instead of
            // reusing cached values. The library default interval is far longer.
            val remoteConfigSettings = FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(5)
                .build()
            firebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings)
            firebaseRemoteConfig.ensureInitialized()
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener(
                    RemoteConfigFetchListener(
                        this,
                        firebaseRemoteConfig,
                        handler,
                        14
                    )
                )
                .addOnFailureListener(
                    MixedCallbackHandler(
                        14,
                        handler
                    )
                )
            ConfigUpdateListener(
                firebaseRemoteConfig,
                this,
                handler
            ).let {
                firebaseRemoteConfig.addOnConfigUpdateListener(it)
            }
        } catch (error: Exception) {
            // Setup errors hand control back to the splash screen. handler.target must be a
            // SplashAppActivity here, or the cast throws out of this method.
            val activity = handler.target as SplashAppActivity
            activity.startProgressAnimation()
        }
    }

    fun setOnClickAction(view: View, action: () -> Unit) {
        // The action is not set as the listener directly. It is wrapped in a
        // DispatchClickListener, with the 6 and the view passed through unchanged.
        view.setOnClickListener(DispatchClickListener(6, view, action))
    }

    /**
     * Copies each remote key into its AppState field. For a key with no value and no in-app
     * default, getLong returns 0 and getBoolean returns false, so that field is reset rather than
     * keeping its previous value. Call this only after activation, because earlier reads see the
     * last activated values.
     */
    fun applyRemoteConfig(config: FirebaseRemoteConfig) {
        // Number values
        config.getLong("INSTANT_INTERSTITIAL_TIME")
        AppState.interLoadingTime = config.getLong("INTER_LOADING_TIME")
        AppState.splashTime = config.getLong("SPLASH_TIME")
        AppState.openAdTime = config.getLong("OPEN_AD_TIME")
        AppState.mainInterCounter = config.getLong("MAIN_INTER_COUNTER")

        // Boolean values
        AppState.isInterLoadingEnabled = config.getBoolean("IS_INTER_LOADING_ENABLED")
        AppState.splashInterEnable = config.getBoolean("SPLASH_INTER_ENABLE")
        AppState.openAdEnable = config.getBoolean("OPEN_AD_ENABLE")
        AppState.showInstantOpen = config.getBoolean("SHOW_INSTANT_OPEN")
        AppState.isMainInterEnable = config.getBoolean("IS_MAIN_INTER_ENABLE")
        AppState.exitNativeEnable = config.getBoolean("EXIT_NATIVE_ENABLE")
        AppState.languagesNativeEnable = config.getBoolean("LANGUAGES_NATIVE_ENABLE")
        AppState.mainNativeEnable = config.getBoolean("MAIN_NATIVE_ENABLE")
        config.getBoolean("ROUTE_NATIVE_ENABLE")
        AppState.compassNativeEnable = config.getBoolean("COMPASS_NATIVE_ENABLE")
        AppState.historyNativeEnable = config.getBoolean("HISTORY_NATIVE_ENABLE")
        AppState.transHistoryNativeEnable = config.getBoolean("TRANS_HISTORY_NATIVE_ENABLE")
        AppState.emergencyNativeEnable = config.getBoolean("EMERGENCY_NATIVE_ENABLE")
        AppState.drivingNativeEnable = config.getBoolean("DRIVING_NATIVE_ENABLE")
        AppState.translatorNativeEnable = config.getBoolean("TRANSLATOR_NATIVE_ENABLE")
        AppState.weatherNativeEnable = config.getBoolean("WEATHER_NATIVE_ENABLE")
        AppState.boardingNativeEnable = config.getBoolean("BOARDING_NATIVE_ENABLE")
        AppState.weatherCollapsibleEnabled = config.getBoolean("WEATHER_COLLAPSIBLE_ENABLED")
        AppState.routeCollapsibleEnabled = config.getBoolean("ROUTE_COLLAPSIBLE_ENABLED")
        AppState.speedCollapsibleEnabled = config.getBoolean("SPEED_COLLAPSIBLE_ENABLED")
        AppState.areaCollapsibleEnabled = config.getBoolean("AREA_COLLAPSIBLE_ENABLED")
        AppState.locationCollapsibleEnabled = config.getBoolean("LOCATION_COLLAPSIBLE_ENABLED")
    }

    fun setVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Applies the flag to the view and then, depth first, to every descendant. For example, a
     * layout holding a row with two buttons ends with all four views disabled.
     */
    fun setEnabledRecursive(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup && view.childCount > 0) {
            for (child in view.children) {
                setEnabledRecursive(child, enabled)
            }
        }
    }

    fun getTrimmedText(editText: TextInputEditText): String {
        // Null text gives an empty string. Surrounding whitespace is removed, so "  " also yields
        // "".
        return editText.text?.toString()?.trim() ?: ""
    }

    fun isLanguageSpeakable(langCode: String): Boolean {
        val languages = TranslatorLanguages.getAllLanguages()
        val index = languages.indexOfFirst { it.langCode == langCode }
        // indexOfFirst returns -1 for an unknown code. That falls outside the range, and && stops
        // before languages[index] is read. A known language counts only when its speakCode is
        // non-empty.
        return index in 0..languages.size && languages[index].speakCode.length > 0
    }

    @JvmStatic
    fun getLanguageByCode(langCode: String): Pair<String, String> {
        val languages = TranslatorLanguages.getAllLanguages()
        val index = languages.indexOfFirst { it.langCode == langCode }
        // An unknown code (index -1) falls back to English with flag_english, so callers get a
        // usable pair even when the lookup fails.
        return if (index in 0..languages.size) {
            Pair(languages[index].name, languages[index].flag)
        } else {
            Pair("English", "flag_english")
        }
    }

    fun getDrawableId(context: ContextWrapper, resName: String): Int {
        return try {
            // getIdentifier returns 0 when the app package has no drawable with that name. The
            // catch also maps errors to 0, so callers should treat 0 as "not found".
            context.resources.getIdentifier(resName, "drawable", context.packageName)
        } catch (_: Exception) {
            0
        }
    }

    fun copyToClipboard(activity: Context, text: String) {
        // Blank text is ignored and no toast appears. The toast is reached only after
        // setPrimaryClip succeeds, and any failure is dropped silently.
        if (text.isNotBlank()) {
            try {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val label = "Copy Address"
                val clip = ClipData.newPlainText(label, text)
                clipboard.setPrimaryClip(clip)
                showToast(activity, "Copied to clipboard")
            } catch (_: Exception) {
            }
        }
    }

    fun shareText(activity: Context, shareMessage: String, subject: String) {
        // Blank messages are skipped. The chooser makes the user pick a target every time instead
        // of using a remembered default. A launch failure is only logged under ShareError.
        if (shareMessage.isNotBlank()) {
            try {
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, subject)
                    putExtra(Intent.EXTRA_TEXT, shareMessage)
                }
                activity.startActivity(
                    Intent.createChooser(sendIntent, "Share Via")
                )
            } catch (e: Exception) {
                Log.d("ShareError", "onCreate: ${e.message}")
            }
        }
    }

    fun validateString(input: String) {
    }

    @JvmStatic
    fun logAnalyticsEvent(context: Context, message: String) {
        try {
            // Spaces are replaced before trim runs, so leading and trailing spaces become
            // underscores too. For example, " map open" becomes "_map_open". The event carries an
            // empty Bundle, and any error is swallowed.
            val cleanedName = if (message.contains(" ")) message.replace(" ", "_") else message
            FirebaseAnalytics.getInstance(context).logEvent(cleanedName.trim(), Bundle())
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun showToast(context: Context, message: String) {
        // Only an empty message is suppressed. A blank one such as " " still shows a toast.
        if (message.isNotEmpty()) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun hideKeyboard(context: Context, editText: android.widget.EditText?) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // editText must not be null, since a null one throws at the !! before the keyboard is
        // touched. The keyboard is hidden through the field's window token.
        inputMethodManager.hideSoftInputFromWindow(editText!!.windowToken, 0)
    }

    /**
     * Only the first occurrence is bolded. When substring is absent, the plain text is returned
     * without styling, so neither path returns null.
     */
    fun boldSubstring(text: String, substring: String): SpannableString? {
        val startIndex = text.indexOf(substring)
        if (startIndex == -1) {
            return SpannableString(text)
        }

        // Get the length of the substring
        val substringLength = substring.length

        // Create a SpannableString from the input text
        val spannableString = SpannableString(text)

        // Apply a bold style
        val boldSpan = StyleSpan(Typeface.BOLD)
        // Example: boldSubstring("Speed 40 km/h", "40") finds index 6 and bolds characters 6 up to
        // 8 (the end is exclusive).
        spannableString.setSpan(
            boldSpan, startIndex, startIndex + substringLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    // Drawable resource ids by weather condition code
    fun getWeatherIconRes(code: Double, iconDayNight: String): Int {
        // Cases are tried top to bottom, and double values inside a range such as 200.5 also
        // match. Codes in no case, for example 505..510, 532..599 or 802 and above, fall to the
        // else. A day icon is chosen when iconDayNight contains "d", otherwise the night icon.
        return when {
            code in 200.0..232.0 -> 2131231173
            code in 300.0..321.0 -> 2131231168
            code in 500.0..504.0 -> if (iconDayNight.contains("d")) 2131231160 else 2131231161
            code == 511.0 -> 2131231169
            code in 520.0..531.0 -> 2131231168
            code in 600.0..622.0 -> 2131231169
            code in 701.0..781.0 -> 2131231146
            code == 800.0 -> if (iconDayNight.contains("d")) 2131231122 else 2131231123
            code == 801.0 -> if (iconDayNight.contains("d")) 2131231132 else 2131231133
            else -> 2131231163
        }
    }

    /**
     * Double arithmetic, so 9 / 5 is not integer-divided. For example, 20 gives 20 * 9 / 5 + 32 =
     * 68.
     */
    fun toFahrenheit(celsius: Double) = celsius * 9 / 5 + 32
    /**
     * timestamp is in seconds and is multiplied by 1000 for Date. format is a DateFormat pattern,
     * and output uses the device's default time zone.
     */
    fun formatDate(timestamp: Long, format: String): String =
        DateFormat.format(format, Date(timestamp * 1000)).toString()


    /**
     * A blank start does nothing. When viaWazeOnly is set, start becomes the destination with the
     * given travel mode. An empty end makes start the destination with driving mode and
     * dir_action=navigate. Otherwise start is the origin and end the destination. Each value is
     * URI-encoded, so "Main St" becomes "Main%20St". Any error is swallowed.
     */
    @JvmStatic
    fun openMapsNavigation(context: Context, start: String, end: String = "", type: String = "", viaWazeOnly: Boolean = false) {
        if(start.isNotBlank()) {
            try {
                // Each part falls back to the raw text if encoding fails
                val uri = when {
                    viaWazeOnly -> {
                        "https://www.google.com/maps/dir/?api=1&&destination=${try { Uri.encode(start) } catch (_: Exception) { start }}&travelmode=${type}"
                    }
                    end.isBlank() -> {
                        "https://www.google.com/maps/dir/?api=1&destination=${try { Uri.encode(start) } catch (_: Exception) { start }}&travelmode=driving${"&dir_action=navigate"}"
                    }
                    else -> {
                        "https://www.google.com/maps/dir/?api=1&origin=${try { Uri.encode(start) } catch (_: Exception) { start }}&destination=${try { Uri.encode(end) } catch (_: Exception) { end }}&travelmode=${type}"
                    }
                }
                // Stays false when the package is missing, and also when it is installed but
                // disabled, because only .enabled is kept.
                var googleMapsInstalled = false
                // Only NameNotFoundException is caught here. Any other lookup error reaches the
                // outer catch, and then nothing opens.
                try {
                    // Check if the Google Maps app is installed
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The ApplicationInfoFlags overload exists from API 33. Older versions use
                        // the int-flags call below.
                        googleMapsInstalled = context.packageManager.getApplicationInfo("com.google.android.apps.maps", PackageManager.ApplicationInfoFlags.of(0L)).enabled
                    } else {
                        // For older Android versions
                        googleMapsInstalled = context.packageManager.getApplicationInfo("com.google.android.apps.maps", 0).enabled
                    }
                } catch (_: PackageManager.NameNotFoundException) {
                    // Google Maps app is not installed
                }

                if (googleMapsInstalled) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).apply {
                        setPackage("com.google.android.apps.maps")
                    }

                    // Check if there is an app that can handle the intent
                    if (intent.resolveActivity(context.packageManager) != null) {
                        // NEW_TASK lets a non-activity context launch the intent. CLEAR_TASK,
                        // which needs NEW_TASK, clears the maps app's existing task so the route
                        // opens fresh.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        context.startActivity(intent)
                    } else {
                        // If no app is available to handle the intent, open the URI in a browser
                        openUrl(context, uri)
                    }
                }
                else{
                    // Without an enabled maps app, the same URL goes to openUrl, which tries a
                    // Custom Tab and then a browser.
                    openUrl(context,uri)
                }
            } catch (_: Exception) {
            }
        }
    }

    fun openUrl(context: Context, url: String) {
        // If building or launching the Custom Tab throws, the catch falls back to a plain VIEW
        // intent.
        try {
            val intent = CustomTabsIntent.Builder().apply {
                val typedValue = TypedValue()
                // With resolveRefs true, typedValue.data is the colour itself, used for the
                // toolbar when the theme has it. If launching fails, the plain intent below is tried
                // instead.
                if (context.theme.resolveAttribute(2130969579, typedValue, true)) setToolbarColor(typedValue.data)
            }.build()

            intent.launchUrl(context, url.toUri())
        }
        catch (_: Exception) {
            try {
                val browserIntent = Intent(Intent.ACTION_VIEW, url.toUri())
                val packageManager = context.packageManager

                // The fallback starts only when some activity resolves the URL. Errors here are
                // swallowed, so an unhandled URL opens nothing.
                if (browserIntent.resolveActivity(packageManager) != null) {
                    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(browserIntent)
                }
            }
            catch (_: Exception) {
            }
        }
    }

    /**
     * Unlike openUrl, no Custom Tab is used. The plain VIEW intent carries CATEGORY_BROWSABLE, so
     * only activities declaring that category match, and it starts only when one resolves.
     */
    fun openInBrowser(context: Context, url: String) {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(url)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addCategory(Intent.CATEGORY_BROWSABLE)

            // Verify that the intent can be handled before starting it
            if (intent.resolveActivity(context.packageManager) != null) {
                context.startActivity(intent)
            }
        }
        catch (e:Exception){
            e.message
        }
    }

    /**
     * Opens the feature item of this key (ItemsProvider) with its extra, and records the key as used.
     */
    fun openItem(context: Context, eventKey: String) {
        // An unknown eventKey returns quietly, before anything is recorded as used.
        val item = ItemsProvider.getItems(context).firstOrNull { it.eventKey == eventKey } ?: return
        // The key is recorded before the launch, so it counts as used even if startActivity then
        // throws.
        ItemsProvider.usedEventKeys.add(eventKey)
        // Only the class of item.activity is used, to build an explicit intent. A null activity
        // throws at the !!.
        val intent = Intent(context, item.activity!!.javaClass)
        // The extra is sent under the key "extra" only when it is non-blank, so the target sees no
        // extra rather than an empty one.
        if (item.extras.isNotBlank()) intent.putExtra("extra", item.extras)
        context.startActivity(intent)
    }

    /** A message that needs reading: shown longer than a toast. */
    @JvmStatic
    fun showMessage(context: Context, message: String) {
        if (message.isNotEmpty()) Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /** A map link that opens the point in any maps app or browser. */
    @JvmStatic
    fun getMapLink(latitude: Double, longitude: Double): String =
        "https://maps.google.com/maps?q=$latitude,$longitude"

    /** The Maps API key from the manifest's meta-data (com.google.android.geo.API_KEY); empty when none is set. */
    @JvmStatic
    fun loadApiKey() {
        try {
            val context = AppClass.appContext
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A manifest without meta-data gives null, and orEmpty turns that into an empty key. A
            // lookup failure skips this assignment and leaves AppConfig.apiKey as it was.
            AppConfig.apiKey = info.metaData?.getString("com.google.android.geo.API_KEY").orEmpty()
        } catch (_: Exception) {
        }
    }

    /**
     * Either grant is enough, so coarse alone returns true. Callers that need precise location
     * must check fine location separately, as hasBasicPermission does.
     */
    @JvmStatic
    fun hasLocationPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /** Fine and coarse location; the answer comes to onRequestPermissionsResult under request code 104. */
    @JvmStatic
    fun requestLocationPermission(activity: Activity) {
        // Asking for both lets the user grant approximate location only, in which case
        // hasLocationPermission still returns true.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            104
        )
    }

    @JvmStatic
    fun hasCameraPermission(context: Context): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** Asks for the camera; the answer reaches the activity's onRequestPermissionsResult with code 106. */
    @JvmStatic
    fun requestCameraPermission(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), 106)
    }

    @JvmStatic
    fun showPermissionDeniedMessage(context: Context) {
        // Goes through showToast, so an empty permission_denied string shows nothing.
        showToast(context, context.getString(R.string.permission_denied))
    }

    /**
     * Asks the speech recognizer for one free-form phrase; the caller's onActivityResult gets it under
     * requestCode. A missing recognizer is told in a toast.
     */
    @JvmStatic
    fun startVoiceInput(context: Context, requestCode: Int) {
        val intent = Intent(android.speech.RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(android.speech.RecognizerIntent.EXTRA_LANGUAGE_MODEL, android.speech.RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        // context must be an Activity. Any other context makes the cast throw, and this catch does
        // not cover that.
        try {
            (context as android.app.Activity).startActivityForResult(intent, requestCode)
        } catch (e: android.content.ActivityNotFoundException) {
            // The exception message is shown as it is. A null message is displayed as the text
            // "null".
            showToast(context, e.message.toString())
        }
    }

    /** A dialog showing the number, whose call button opens the dialer with it. */
    @JvmStatic
    fun showMessageDialog(context: Context, message: String) {
        // message is appended to "tel:" without encoding. ACTION_DIAL only fills in the dialer and
        // places no call, so no calling permission is needed.
        androidx.appcompat.app.AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(com.elranix.gps.navigation.live.map.voice.translator.R.string.route_call) { _, _ ->
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + message)))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    // The other version's home: location permission before its location tiles (104: precise and approximate
    // location, 105: location in the background), the rationale when refused, and the app's settings page.
    @JvmStatic
    fun hasBasicPermission(activity: android.app.Activity): Boolean =
        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Below Android 10 (Q) there is no separate background permission, so it is treated as
     * granted.
     */
    @JvmStatic
    fun hasBackgroundPermission(activity: android.app.Activity): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
        ContextCompat.checkSelfPermission(activity, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * Ask only after foreground location is granted, because recent Android versions refuse a
     * background request without it. The answer arrives under code 105.
     */
    @JvmStatic
    fun requestBackgroundPermission(activity: android.app.Activity) = androidx.core.app.ActivityCompat.requestPermissions(activity,
        arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION), 105)

    @JvmStatic
    fun showPermissionRationale(activity: android.app.Activity) =
        showToast(activity, activity.getString(com.elranix.gps.navigation.live.map.voice.translator.R.string.permission_denied_explanation))

    @JvmStatic
    fun openAppSettings(context: Context) {
        try {
            // NEW_TASK lets a non-activity context open the settings page. A failure opens
            // nothing.
            context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (_: Exception) {
        }
    }

    /** Fetches the remote config and applies it to AppState; failures leave the values as they are. */
    @JvmStatic
    fun loadRemoteConfig() {
        try {
            val config = FirebaseRemoteConfig.getInstance()
            // No settings are applied here, so the shared instance's current interval decides
            // whether the server is contacted: 5 seconds after fetchRemoteConfig has run, the
            // library default otherwise. AppState changes only when the task succeeds.
            config.fetchAndActivate().addOnCompleteListener { if (it.isSuccessful) applyRemoteConfig(config) }
        } catch (_: Exception) {
        }
    }
}

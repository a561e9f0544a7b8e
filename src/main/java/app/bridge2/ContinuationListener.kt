/*
 * onFallback casts activity to SplashAppActivity and drives its navigation through the splash's
 * flags stopped and isPendingNavigation.
 */
package app.bridge2

import android.content.Intent
import android.content.SharedPreferences
import app.location.AppBaseActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.LanguagesActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.MainActivity
import com.elranix.gps.navigation.live.map.voice.translator.ui.activities.SplashAppActivity

/**
 * Lets a screen go on once what it waited for is over; [kind] 10: the splash ad is over (shown,
 * failed, timed out or not allowed), so the splash opens the next screen once its bar is full: the
 * language screen on a first run, else the main screen.
 */
class ContinuationListener(val kind: Int, val activity: AppBaseActivity) : SplashFallbackListener {
    override fun onFallback() {
        val splash = activity as SplashAppActivity
        // stopped is set below before navigating, so any call after that returns here and the next
        // screen starts only once.
        if (splash.stopped) return
        if (splash.progressAnimator?.isRunning == true) {
            // This returns without setting stopped, so a later call after the bar stops can still
            // navigate.
            splash.isPendingNavigation = true
            return
        }
        splash.stopped = true
        // A missing key reads as true, so a fresh install goes to the language screen.
        val firstRun = (splash.pref.target as SharedPreferences).getBoolean("IS_FIRST_TIME_KEY", true)
        val intent = if (firstRun) {
            Intent(splash, LanguagesActivity::class.java).putExtra("fromScreen", "splashScreen")
        } else {
            Intent(splash, MainActivity::class.java).putExtra("isFromSplash", true)
        }
        splash.startActivity(intent)
        splash.finish()
    }
}

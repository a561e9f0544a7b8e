/*
 * Passing true enables the callback at once, so every back press goes to setUpScreen instead of
 * the default back action.
 */
package app.navigation

import androidx.activity.OnBackPressedCallback
import app.location.AppBaseActivity

/**
 * Back on any screen runs the screen's own setUpScreen(): close a drawer, show the exit dialog, or
 * leave.
 */
class BackPressHandler(val activity: AppBaseActivity) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.setUpScreen()
    }
}

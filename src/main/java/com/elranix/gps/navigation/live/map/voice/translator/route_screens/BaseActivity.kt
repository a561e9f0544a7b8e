package com.elranix.gps.navigation.live.map.voice.translator.route_screens

import app.ads.controller.BaseAdActivity

/**
 * Base of the other version's splash and speedometer screens: the main version's ad screen base under the name
 * these screens use.
 */
abstract class BaseActivity : BaseAdActivity() {

    /** The screen's own close step; by default it closes the screen. */
    open fun closeScreen() {
        finish()
    }
}

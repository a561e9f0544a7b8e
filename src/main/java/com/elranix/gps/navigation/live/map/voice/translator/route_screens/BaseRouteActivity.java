package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.NativeAdCoordinator;
import app.location.AppComponent2;

/**
 * Base of the other version's languages, driving-route and traffic screens: the main version's ad screen base
 * under the name these screens use.
 */
public abstract class BaseRouteActivity extends BaseAdActivity {

    /** The main version's native-ad preloader (keyed). */
    public NativeAdCoordinator getNativeAdLoader() {
        return (NativeAdCoordinator) ((AppComponent2) getComponent()).parent.nativeAdCoordinator.get();
    }

    /** Back (system or the screen's own button) goes through handleBack. */
    @Override
    public void setUpScreen() {
        handleBack();
    }

    public void handleBack() {
        finish();
    }
}

/*
 * Extends the ad screen base with a chain of back steps and a native-ad accessor. A back press
 * reaches setUpScreen, which calls handleBack, then close, then navigateBack, which finishes the
 * activity. A subclass can override any link to stop or replace the steps after it.
 * getNativeAdLoader takes the coordinator from the parent of the ActivityScopeComponent that
 * getComponent() must return.
 */
package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.NativeAdCoordinator;
import app.location.ActivityScopeComponent;

/**
 * Base of the other version's languages, driving-route and traffic screens: the main version's ad screen base
 * under the name these screens use.
 */
public abstract class BaseRouteActivity extends BaseAdActivity {

    /** This screen, under the name the screens read. */
    public android.content.Context context = this;

    /** This screen, for the calls that need an activity. */
    public androidx.appcompat.app.AppCompatActivity hostContext() {
        return this;
    }

    public void navigateBack() {
        finish();
    }

    public void close() {
        navigateBack();
    }

    /** The main version's native-ad preloader (keyed). */
    public NativeAdCoordinator getNativeAdLoader() {
        return (NativeAdCoordinator) ((ActivityScopeComponent) getComponent()).parent.nativeAdCoordinator.get();
    }

    /**
     * Back (BackPressHandler calls setUpScreen) goes to the screen's own back step, under whichever of its names
     * the screen overrides; by default it closes the screen.
     */
    @Override
    public void setUpScreen() {
        handleBack();
    }

    public void handleBack() {
        close();
    }
}

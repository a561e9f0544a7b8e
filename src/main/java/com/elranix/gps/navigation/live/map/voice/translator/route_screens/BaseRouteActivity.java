package com.elranix.gps.navigation.live.map.voice.translator.route_screens;

import app.ads.controller.BaseAdActivity;
import app.ads.controller.NativeAdCoordinator;
import app.location.AppComponent2;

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
        finish();
    }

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

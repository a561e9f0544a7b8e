/*
 * Extends the ad screen base with extra names for the screen itself, a Glide request manager taken
 * from the app graph, a main-thread handler, banner loading and a toolbar setter. Back handling
 * runs down a fixed chain of public methods, each calling the next. A screen overrides whichever
 * link it uses, and finish() runs only when no link stops the chain first.
 */
package base;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import app.ads.BannerAdView;
import app.ads.controller.BaseAdActivity;
import app.location.ActivityScopeComponent;
import com.bumptech.glide.RequestManager;
import config.AppState;

/**
 * Base of the other version's screens (compass, emergency, route finder, saved data, traffic locator,
 * weather): the main version's ad screen base under the name these screens use.
 */
public abstract class BaseActivity extends BaseAdActivity {

    // The screen itself, under the names the other version's screens pass as context (an activity: the compass
    // starts a settings resolution with it).
    public BaseActivity activity = this;
    public BaseActivity context = this;

    // Glide requests of the app graph (glideRequests), under the names the screens read; set on injection.
    public RequestManager imageLoader;
    public RequestManager glide;
    public RequestManager requestManager;

    @Override
    public void injectDependencies() {
        // The flag is read before super.injectDependencies(), so the Glide fields are set only on
        // a call that starts uninitialized, and later calls keep the same instance.
        boolean first = !getInitialized();
        super.injectDependencies();
        if (first) {
            imageLoader = (RequestManager) ((ActivityScopeComponent) getComponent()).parent.glideRequests.get();
            // All three fields hold the one request manager, so a screen reading any name gets the
            // same loader.
            glide = imageLoader;
            requestManager = imageLoader;
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public Handler getMainHandler() {
        // Each call builds a new Handler, and whatever it posts runs on the main thread.
        return new Handler(Looper.getMainLooper());
    }

    /** The screen's banner (ActivityScopeComponent.bannerAdViewProvider), shown while AppState.bannerActive is on. */
    public void loadBannerAd(String eventName, LinearLayout adFrame) {
        ((BannerAdView) ((ActivityScopeComponent) getComponent()).bannerAdViewProvider.get()).load(getLifecycle(), adFrame, eventName, AppState.bannerActive);
    }

    /**
     * Back (BackPressHandler calls setUpScreen) goes to the screen's own back step, under whichever of its names
     * the screen overrides; by default it closes the screen.
     */
    @Override
    public void setUpScreen() {
        // The order is handleBackPressed, handleBackPress, handleBack, navigateBack, then
        // finish(). An override that does not call super stops every later link.
        handleBackPressed();
    }

    public void handleBackPressed() {
        handleBackPress();
    }

    public void handleBackPress() {
        handleBack();
    }

    public void handleBack() {
        navigateBack();
    }

    public void navigateBack() {
        finish();
    }
}

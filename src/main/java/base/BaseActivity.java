package base;

import app.ads.controller.BaseAdActivity;

import android.os.Handler;
import android.os.Looper;
import android.widget.LinearLayout;

import app.ads.BannerAdView;
import app.location.AppComponent2;
import com.bumptech.glide.RequestManager;
import config.AppState;

/**
 * Base of the other version's screens (compass, route finder, saved data, traffic locator, weather): the main
 * version's ad screen base under the name these screens use.
 */
public abstract class BaseActivity extends BaseAdActivity {

    // The screen itself, under the name the other version's screens pass as context.
    public BaseActivity activity = this;

    // Glide requests of the app graph (glideRequests), assigned with the other dependencies.
    public RequestManager imageLoader;

    @Override
    public void injectDependencies() {
        boolean first = !getInitialized();
        super.injectDependencies();
        if (first) imageLoader = (RequestManager) ((AppComponent2) getComponent()).parent.glideRequests.get();
    }

    public Handler getMainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** The screen's banner (AppComponent2.presenterProvider), shown while AppState.bannerActive is on. */
    public void loadBannerAd(String eventName, LinearLayout adFrame) {
        ((BannerAdView) ((AppComponent2) getComponent()).presenterProvider.get()).load(getLifecycle(), adFrame, eventName, AppState.bannerActive);
    }

    /** Back (BackPressHandler calls setUpScreen) goes to the screen's own back handling, under any of its names. */
    @Override
    public void setUpScreen() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        handleBackPress();
    }

    public void handleBackPress() {
        handleBack();
    }

    /** This screen, under the name the screens read. */
    public android.content.Context context = this;

    public void handleBack() {
        finish();
    }
}

package base;

import app.ads.controller.BaseAdActivity;
import app.location.AppComponent2;
import com.bumptech.glide.RequestManager;

/**
 * Base of the other version's screens (compass, route finder, saved data, traffic locator, weather): the main
 * version's ad screen base under the name these screens use.
 */
public abstract class BaseActivity extends BaseAdActivity {
    /** The app's Glide requests (the graph's glideRequests binding), set on injection. */
    public RequestManager glide;

    @Override
    public void injectDependencies() {
        super.injectDependencies();
        glide = (RequestManager) ((AppComponent2) getComponent()).parent.glideRequests.get();
    }

    /** The screen's own back step; by default it closes the screen. */
    public void navigateBack() {
        finish();
    }

    /** This screen, under the name the screens read (an activity: the compass starts a settings resolution with it). */
    public BaseActivity context = this;

    public void handleBackPressed() {
        finish();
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

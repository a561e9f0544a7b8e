package base;

import app.ads.controller.BaseAdActivity;
import app.location.AppComponent2;
import com.bumptech.glide.RequestManager;

/**
 * Base of the other version's screens (compass, route finder, saved data, traffic locator, weather): the main
 * version's ad screen base under the name these screens use.
 */
public abstract class BaseActivity extends BaseAdActivity {
    /** This screen, under the name the other version's screens read. */
    public final BaseActivity context = this;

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
}

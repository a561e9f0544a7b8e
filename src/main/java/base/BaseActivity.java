package base;

import app.ads.controller.BaseAdActivity;

/**
 * Base of the other version's screens (compass, route finder, saved data, traffic locator, weather): the main
 * version's ad screen base under the name these screens use.
 */
public abstract class BaseActivity extends BaseAdActivity {

    /** This screen, under the name the screens read. */
    public android.content.Context context = this;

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

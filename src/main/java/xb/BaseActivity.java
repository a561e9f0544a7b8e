package xb;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.RequestManager;

import app.ads.controller.BaseAdActivity;
import app.location.AppComponent2;

/**
 * Base of the other version's emergency screen: the main version's ad screen base with the members that
 * screen reads. Back, by button or by the system, runs handleBackPressed.
 */
public abstract class BaseActivity extends BaseAdActivity {

    /** This screen, under the name the screen reads. */
    public Context context = this;
    public RequestManager requestManager;
    private boolean injected = false;

    @Override
    public void injectDependencies() {
        super.injectDependencies();
        if (!injected) {
            injected = true;
            requestManager = (RequestManager) ((AppComponent2) getComponent()).parent.glideRequests.get();
        }
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void handleBackPressed() {
        finish();
    }

    @Override
    public void setUpScreen() {
        handleBackPressed();
    }
}

/*
 * Inflates route_activity_main, or binds a view that is already inflated, and exposes its drawer,
 * content area, banner container, navigation view and side-menu binding. inflate hands every
 * lookup to bind, which throws and names the first absent id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.navigation.NavigationView;

/**
 * The other version's home (route_activity_main): drawer, content, banner place, navigation view and its
 * side menu.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout root;
    /**
     * This is the same object as root, assigned from it in the constructor, and kept under a
     * drawer-specific name.
     */
    public final DrawerLayout drawerLayout;
    public final LinearLayout contentLayout;
    public final LinearLayout bannerAdContainer;
    public final NavigationView navigationView;
    public final SideMenuBinding sideMenu;

    public ActivityMainBinding(@NonNull DrawerLayout root, @NonNull LinearLayout contentLayout,
            @NonNull LinearLayout bannerAdContainer, @NonNull NavigationView navigationView, @NonNull SideMenuBinding sideMenu) {
        this.root = root;
        this.drawerLayout = root;
        this.contentLayout = contentLayout;
        this.bannerAdContainer = bannerAdContainer;
        this.navigationView = navigationView;
        this.sideMenu = sideMenu;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attach false keeps the returned view as the inflated layout, so bind can cast it
        // to DrawerLayout; parent still supplies the layout params.
        View view = inflater.inflate(R.layout.route_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int missingId;
        missing: {
            // Lookups run in the order content, banner, navigation view, side menu, and only the
            // first absent one is reported.
            missingId = R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(view, missingId);
            if (contentLayout == null) break missing;
            missingId = R.id.bannerAdContainer;
            LinearLayout bannerAdContainer = ViewBindings.findChildViewById(view, missingId);
            if (bannerAdContainer == null) break missing;
            missingId = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(view, missingId);
            if (navigationView == null) break missing;
            missingId = R.id.sideMenu;
            View sideMenu = ViewBindings.findChildViewById(view, missingId);
            if (sideMenu == null) break missing;
            // The side menu view goes to SideMenuBinding.bind, which runs only after every other
            // lookup has succeeded.
            return new ActivityMainBinding((DrawerLayout) view, contentLayout, bannerAdContainer, navigationView,
                    SideMenuBinding.bind(sideMenu));
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}

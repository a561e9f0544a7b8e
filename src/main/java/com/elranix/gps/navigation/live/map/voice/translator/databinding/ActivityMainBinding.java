/*
 * Binds the activity_main layout. inflate builds the view and optionally adds it to the parent;
 * bind then looks up each required child by id in a fixed order and wraps the two nested layouts
 * in their own bindings. The root must be a DrawerLayout and fills both root and drawerLayout. If
 * any required id is missing, bind throws NullPointerException naming the first id not found, so a
 * partly filled binding is never returned.
 */
package com.elranix.gps.navigation.live.map.voice.translator.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.elranix.gps.navigation.live.map.voice.translator.R;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationView;

/**
 * The main screen: menu grid, top bar, banner and the drawer.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final DrawerLayout root;
    /**
     * root and drawerLayout are the same object, set from the one constructor argument.
     */
    public final DrawerLayout drawerLayout;
    public final RecyclerView rcvMainItems;
    public final ShapeableImageView imgMoreApp;
    public final ShapeableImageView choosePremium;
    public final ShapeableImageView imgMenu;
    public final ShapeableImageView imgTranslator;
    public final LinearLayout lytBannerAd;
    public final NavigationView navigationView;
    public final LayoutNavContentBinding navigationContent;
    public final LayoutNavProBinding navProLayout;

    public ActivityMainBinding(
            @NonNull DrawerLayout root,
            @NonNull RecyclerView rcvMainItems,
            @NonNull ShapeableImageView imgMoreApp,
            @NonNull ShapeableImageView choosePremium,
            @NonNull ShapeableImageView imgMenu,
            @NonNull ShapeableImageView imgTranslator,
            @NonNull LinearLayout lytBannerAd,
            @NonNull NavigationView navigationView,
            @NonNull LayoutNavContentBinding navigationContent,
            @NonNull LayoutNavProBinding navProLayout
    ) {
        this.root = root;
        this.drawerLayout = root;
        this.rcvMainItems = rcvMainItems;
        this.imgMoreApp = imgMoreApp;
        this.choosePremium = choosePremium;
        this.imgMenu = imgMenu;
        this.imgTranslator = imgTranslator;
        this.lytBannerAd = lytBannerAd;
        this.navigationView = navigationView;
        this.navigationContent = navigationContent;
        this.navProLayout = navProLayout;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no parent to apply them against, and
        // the view is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view here, even when a parent is given: the parent only
        // supplies layout params, and the view is added by hand below when asked.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        int missingId;
        // Each step sets missingId before its lookup, so a break leaves it naming the view that
        // failed. For example, if imgMenu is absent, the three views before it were found and the
        // message names imgMenu.
        missing: {
            missingId = R.id.rcvMainItems;
            RecyclerView rcvMainItems = ViewBindings.findChildViewById(view, missingId);
            if (rcvMainItems == null) break missing;
            missingId = R.id.imgMoreApp;
            ShapeableImageView imgMoreApp = ViewBindings.findChildViewById(view, missingId);
            if (imgMoreApp == null) break missing;
            missingId = R.id.choosePremium;
            ShapeableImageView choosePremium = ViewBindings.findChildViewById(view, missingId);
            if (choosePremium == null) break missing;
            missingId = R.id.imgMenu;
            ShapeableImageView imgMenu = ViewBindings.findChildViewById(view, missingId);
            if (imgMenu == null) break missing;
            missingId = R.id.imgTranslator;
            ShapeableImageView imgTranslator = ViewBindings.findChildViewById(view, missingId);
            if (imgTranslator == null) break missing;
            missingId = R.id.lytBannerAd;
            LinearLayout lytBannerAd = ViewBindings.findChildViewById(view, missingId);
            if (lytBannerAd == null) break missing;
            missingId = R.id.navigationView;
            NavigationView navigationView = ViewBindings.findChildViewById(view, missingId);
            if (navigationView == null) break missing;
            missingId = R.id.navigationContent;
            View navigationContentView = ViewBindings.findChildViewById(view, missingId);
            if (navigationContentView == null) break missing;
            // The nested binding is built as soon as its root view is found, before the later ids
            // are checked; a missing navProLayout still throws after this point.
            LayoutNavContentBinding navigationContent = LayoutNavContentBinding.bind(navigationContentView);
            missingId = R.id.navProLayout;
            View navProLayoutView = ViewBindings.findChildViewById(view, missingId);
            if (navProLayoutView == null) break missing;
            LayoutNavProBinding navProLayout = LayoutNavProBinding.bind(navProLayoutView);
            // The cast needs the root to be a DrawerLayout; any other root type throws
            // ClassCastException here.
            return new ActivityMainBinding((DrawerLayout) view, rcvMainItems, imgMoreApp, choosePremium, imgMenu, imgTranslator, lytBannerAd, navigationView, navigationContent, navProLayout);
        }
        // getResourceName gives the id's full name, in package:type/entry form, for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the DrawerLayout, the same view held in drawerLayout.
        return root;
    }
}

/*
 * Navigation item view whose only customization is returning fixed resource ids for its layout and
 * default margin.
 */
package ui.navigation;

import android.content.Context;

import navigation.NavigationItemView;

public final class BottomNavItemView extends NavigationItemView {
    public BottomNavItemView(Context context) { super(context); }

    @Override public int getItemLayoutResId() { return 2131558458; }

    @Override public int getItemDefaultMarginResId() { return 2131166050; }
}

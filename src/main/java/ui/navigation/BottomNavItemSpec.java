/*
 * Marker interface that extends NavigationItemSpec without adding any members.
 */
package ui.navigation;

import navigation.NavigationItemSpec;

public interface BottomNavItemSpec extends NavigationItemSpec {
}

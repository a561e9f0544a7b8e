/*
 * Marker interface that extends NavigationMenuSpec without adding any members.
 */
package ui.navigation;

import navigation.NavigationMenuSpec;

public interface BottomNavMenuSpec extends NavigationMenuSpec {
}

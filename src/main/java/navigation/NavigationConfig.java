/*
 * Immutable triple of the top fragment type, a scrolling flag and the bottom fragment type, stored
 * as given in top, flag, bottom order.
 */
package navigation;

import app.navigation.BottomNavFragmentType;
import app.navigation.TopNavFragmentType;

/** Which top and bottom navigation fragments a page gets, and whether the top bar scrolls away. */
public final class NavigationConfig {
    public final TopNavFragmentType topType;
    public final boolean isTopScrolling;
    public final BottomNavFragmentType bottomType;

    public NavigationConfig(TopNavFragmentType topType, boolean isTopScrolling, BottomNavFragmentType bottomType) {
        this.topType = topType;
        this.isTopScrolling = isTopScrolling;
        this.bottomType = bottomType;
    }
}

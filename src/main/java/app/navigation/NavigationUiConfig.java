/*
 * Immutable value naming the top navigation fragment, whether it scrolls, and the bottom
 * navigation fragment, with equality, hashing and text over these fields.
 */
package app.navigation;

/**
 * Configures which top and bottom navigation fragments are displayed.
 */
public final class NavigationUiConfig {

    public final TopNavFragmentType topNavType;
    public final boolean scrolling;
    public final BottomNavFragmentType bottomNavType;

    public NavigationUiConfig(
            TopNavFragmentType topNavType,
            boolean isTopNavFragmentScrolling,
            BottomNavFragmentType bottomNavType
    ) {
        this.topNavType = topNavType;
        this.scrolling = isTopNavFragmentScrolling;
        this.bottomNavType = bottomNavType;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof NavigationUiConfig) {
            NavigationUiConfig config = (NavigationUiConfig) obj;
            // The enum fields are compared by identity, which is exact for enum constants.
            return topNavType == config.topNavType && scrolling == config.scrolling
                    && bottomNavType == config.bottomNavType;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Unlike equals, hashing dereferences topNavType and bottomNavType, so a null in either
        // throws NullPointerException.
        int result = this.topNavType.hashCode();
        // 1231 and 1237 are the hash codes Boolean gives for true and false.
        result = result * 31 + (this.scrolling ? 1231 : 1237);
        result = result * 31 + this.bottomNavType.hashCode();
        // A trailing 1237, the hash of false, stands for the bottom-scrolling flag that toString
        // always reports as false.
        return result * 31 + 1237;
    }

    @Override
    public final String toString() {
        return "NavigationUiConfig(topNavFragmentType=" + this.topNavType + ", " +
                "isTopNavFragmentScrolling=" + this.scrolling + ", " +
                "bottomNavFragmentType=" + this.bottomNavType + ", " +
                "isBottomNavFragmentScrolling=false)";
    }
}

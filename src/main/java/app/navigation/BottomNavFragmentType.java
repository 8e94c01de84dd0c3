/*
 * Kinds of bottom navigation fragment a screen can show, including none.
 */
package app.navigation;

public enum BottomNavFragmentType {
    NO_BOTTOM_NAV_FRAGMENT,

    BOTTOM_NAVIGATION_BAR,

    BOTTOM_TOOL_BAR,

    CUSTOMER_MANAGEMENT_BOTTOM_TOOL_BAR,
}

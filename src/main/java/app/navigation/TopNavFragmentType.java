/*
 * Kinds of top navigation fragment a screen can show, including none.
 */
package app.navigation;

public enum TopNavFragmentType {

    NO_TOP_NAV_FRAGMENT,

    DEFAULT_TOP_TOOL_BAR,

    CUSTOMER_MANAGEMENT_TOP_TOOL_BAR,
}

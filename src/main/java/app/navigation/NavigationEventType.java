/*
 * Navigation events sent by bottom navigation, toolbars and the search bar, plus bottom UI height
 * updates.
 */
package app.navigation;

public enum NavigationEventType {
    SELECT_BOTTOM_NAVIGATION_ITEM,
    TAP_TOOL_BAR_ACTION,
    SEARCH_BAR_ACTION_FIND_MATCHES,
    SEARCH_BAR_ACTION_CLEAR_MATCHES,
    SEARCH_BAR_ACTION_FIND_NEXT_MATCH,
    SEARCH_BAR_ACTION_FIND_PREVIOUS_MATCH,

    HANDLE_BOTTOM_UI_HEIGHT_PX,
}

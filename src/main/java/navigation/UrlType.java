/*
 * Reordering the constants changes their ordinals and breaks the match with NavigationTarget's
 * order.
 */
package navigation;

/**
 * Kind of page a URL shows, in the order of {@link app.ui.NavigationTarget}.
 */
public enum UrlType {
    CENTER,
    LANDING,
    ACCOUNT,
    CHANNEL,
    ISSUE_ARTICLE,
    ARTICLE,
    ONBOARDING,
    MISCELLANEOUS
}

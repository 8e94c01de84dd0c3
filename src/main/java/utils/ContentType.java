/*
 * The constant order must match NavigationTarget's, because UrlUtils.contentTypeOf converts
 * between the two enums by ordinal index.
 */
package utils;

/**
 * Kind of page a URL shows. The constants follow the order of {@link app.ui.NavigationTarget},
 * because callers switch on the ordinal.
 */
public enum ContentType {
    CENTER,
    LANDING,
    ACCOUNT,
    CHANNEL,
    ISSUE_ARTICLE,
    ARTICLE,
    ONBOARDING,
    MISCELLANEOUS
}

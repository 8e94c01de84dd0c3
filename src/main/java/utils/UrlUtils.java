/*
 * Static facade over UrlHelper for the main screen. It also has two mutable static fields that
 * hold the account menu and onboarding URLs once some caller resolves them. Nothing in this class
 * fills those fields, so readers must handle null.
 */
package utils;

import app.ui.UrlHelper;

/** URL helpers of the main screen, handing on to {@link UrlHelper}, plus two cached URLs. */
public final class UrlUtils {
    /** The account menu URL once resolved, else null. */
    public static String accountMenuUrl;
    /** The onboarding URL once resolved, else null. */
    public static String onboardingUrl;

    private UrlUtils() {
    }

    /** The home page URL. */
    public static String homeUrl() {
        return UrlHelper.getHomeUrl();
    }

    /** The URL without its query (or fragment). */
    public static String stripQuery(String url) {
        return UrlHelper.stripQuery(url);
    }

    /** Whether the URL points to an article. */
    public static boolean isArticleUrl(String url) {
        return UrlHelper.isArticleUrl(url);
    }

    /** The marker that precedes the document id in an article slug, or null when there is none. */
    public static String extractDocumentId(String url) {
        return UrlHelper.getArticleSlugMarker(url);
    }

    /** Classifies the URL; isTopLevel tells whether it is shown in a top-level slot. */
    public static ContentType contentTypeOf(String url, boolean isTopLevel) {
        // Maps UrlHelper's NavigationTarget result to ContentType by ordinal, so the fifth
        // NavigationTarget constant becomes ISSUE_ARTICLE. Reordering either enum silently remaps
        // every URL kind.
        return ContentType.values()[UrlHelper.classifyUrl(url, isTopLevel).ordinal()];
    }
}

/*
 * Keeps a static slot for the onboarding url that starts out null; the fallback asks UrlHelper for
 * the home url on every call.
 */
package app.ui;

/** The onboarding page url, read once from the configuration and kept. */
public final class UrlConfig {
    /** The onboarding url once read; null before. */
    public static String onboardingRelativeUrl;

    private UrlConfig() {
    }

    /** The url used when no onboarding url is configured: the home page. */
    public static String defaultOnboardingRelativeUrl() {
        return UrlHelper.getHomeUrl();
    }
}

/*
 * Static helpers that read string values from the running application's appProperties and join
 * them with base URLs and separators. Every lookup goes through configured(), so the application
 * instance has to exist before any lookup runs. The other helpers only join strings or log.
 */
package app.config;

import android.util.Log;

import app.container.AppContainer;

/**
 * Reads the app's configured string values (relative URLs and the like) and builds values from
 * them. A key that was never configured falls back to the value the caller passes.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** The value configured for key in the app's assets/application.properties, or null. */
    private static String configured(String key) {
        // getProperty returns null for an absent key, which getString and getUrl turn into their
        // fallback.
        return AppContainer.getApplication().appProperties.getProperty(key);
    }

    /** Returns the configured value for key, or fallback when the key is absent. */
    public static String getString(String key, String fallback) {
        String value = configured(key);
        return value != null ? value : fallback;
    }

    /**
     * Returns baseUrl followed by the relative URL configured under key, or baseUrl alone when
     * the key is absent.
     */
    public static String getUrl(String key, String baseUrl) {
        String relative = configured(key);
        // The parts are joined with no separator: base "base/" and configured "api" give
        // "base/api". The slash has to come from one of the two values.
        return relative != null ? baseUrl + relative : baseUrl;
    }

    /** Joins the three parts in order. */
    public static String concat(String first, String second, String third) {
        // Plain concatenation, so a null part shows up as the text "null".
        return first + second + third;
    }

    /** Same as {@link #getUrl(String, String)}. */
    public static String buildUrl(String key, String baseUrl) {
        return getUrl(key, baseUrl);
    }

    /** Same as {@link #getUrl(String, String)}. */
    public static String resolveUrl(String key, String baseUrl) {
        return getUrl(key, baseUrl);
    }

    /** Appends separator and parameter to url, e.g. ("a?x=1", "&", "y=2") gives "a?x=1&y=2". */
    public static String appendQueryParam(String url, String separator, String parameter) {
        // No check is made on whether url already ends in a separator; the three parts are always
        // joined as given.
        return url + separator + parameter;
    }

    /** Logs error under tag with message followed by the error's message. */
    public static void logError(Throwable error, String message, String tag) {
        // The error's message is appended directly, so it runs into message unless message ends
        // with a separator; a null message adds "null". The throwable is passed along, so its
        // stack trace is logged too.
        Log.e(tag, message + error.getMessage(), error);
    }

    /** Same as {@link #logError(Throwable, String, String)}. */
    public static void logException(Throwable error, String message, String tag) {
        logError(error, message, tag);
    }
}

/*
 * Small static string helpers: looking up a configured URL, joining three parts, and writing to
 * the crash log while returning the reporter for chaining.
 */
package outlined;

import crashlog.CrashReporter;

/** String helpers of the main screen. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The base url followed by the relative url configured under the key (or the base alone). */
    public static String remoteUrl(String key, String baseUrl) {
        return app.config.ConfigUtils.getUrl(key, baseUrl);
    }

    /** The three parts joined in order. */
    public static String join3(String first, String second, String third) {
        // Concatenation turns a null part into the text "null"; for example, ("a", null, "c")
        // gives "anullc".
        return first + second + third;
    }

    /** Writes prefix + value to the crash log and returns the reporter for further calls. */
    public static CrashReporter logAndReturn(String prefix, String value, CrashReporter reporter) {
        reporter.log(prefix + value);
        // Returning the same reporter lets calls be chained.
        return reporter;
    }
}

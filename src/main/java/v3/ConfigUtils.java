/*
 * Static facade that joins configured URL parts and reports errors. The three two-argument URL
 * methods are identical pass-throughs to the store's getUrl and differ only in name. The
 * three-part buildUrl overload is chosen by arity.
 */
package v3;

import android.util.Log;
import app.container.CrashlyticsLogger;

/**
 * Configured values and URLs built from them, plus error logging. Values come from the app's
 * configuration store ({@link app.config.ConfigUtils}); a missing value falls back as documented
 * per method.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    /** baseUrl followed by the relative URL configured under key; baseUrl alone when none is. */
    public static String getString(String key, String baseUrl) {
        return app.config.ConfigUtils.getUrl(key, baseUrl);
    }

    /** baseUrl followed by the relative URL configured under key; baseUrl alone when none is. */
    public static String getStringOrDefault(String key, String baseUrl) {
        return app.config.ConfigUtils.getUrl(key, baseUrl);
    }

    /** baseUrl followed by the relative URL configured under key; baseUrl alone when none is. */
    public static String buildUrl(String key, String baseUrl) {
        return app.config.ConfigUtils.getUrl(key, baseUrl);
    }

    /** The three URL parts joined in order. */
    public static String buildUrl(String baseUrl, String middle, String relativeUrl) {
        return app.config.ConfigUtils.concat(baseUrl, middle, relativeUrl);
    }

    /** Logs message and the exception's message as an error under tag and records the exception. */
    public static void logException(Throwable exception, String message, String tag) {
        // No separator is inserted, so callers supply their own trailing colon or space. A null
        // exception message prints as "null".
        Log.e(tag, message + exception.getMessage());
        CrashlyticsLogger logger = CrashlyticsLogger.getInstance();
        // When no logger instance is available, only logcat receives the error.
        if (logger != null) {
            logger.recordException(exception);
        }
    }

    /** Writes prefix and value to the crash log and returns the logger for further lines. */
    public static CrashlyticsLogger logValue(String prefix, String value, CrashlyticsLogger logger) {
        // Returns the same logger for chaining. In logValue("id=", id, logValue("url=", url,
        // logger)) the inner call runs first, so the url line is written first.
        logger.log(prefix + value);
        return logger;
    }
}

/*
 * Forwards four URL calls to app.common.WidgetViewUtils without adding any logic: three append
 * through appendQueryParams, and one removes through removeQueryParameter.
 */
package app.widget;

/**
 * URL query helpers for the web views, handed on to the app's URL helpers in
 * {@link app.common.WidgetViewUtils} (parameters are put before a '#' fragment).
 */
public final class WidgetViewUtils {
    private WidgetViewUtils() {
    }

    /** Appends the "name=value" parameters to the url's query. */
    public static String appendQueryParameters(String url, String[] parameters) {
        return app.common.WidgetViewUtils.appendQueryParams(url, parameters);
    }

    /** Appends the navigation parameters ("name=value") to the url's query. */
    public static String appendPaths(String url, String[] navigationParameters) {
        // This is the same call as appendQueryParameters; the two methods differ only in name.
        return app.common.WidgetViewUtils.appendQueryParams(url, navigationParameters);
    }

    /** Appends one parameter (a bare name or "name=value") to the url's query. */
    public static String withParameter(String url, String parameter) {
        // Wraps the single parameter in a one-element array, so withParameter(u, "a=1") equals
        // appendQueryParameters(u, new String[]{"a=1"}).
        return app.common.WidgetViewUtils.appendQueryParams(url, new String[]{parameter});
    }

    /** Removes every occurrence of the named parameter from the url's query. */
    public static String removeQueryParameter(String url, String name) {
        // Removing the named parameter is left entirely to the app.common helper.
        return app.common.WidgetViewUtils.removeQueryParameter(url, name);
    }
}

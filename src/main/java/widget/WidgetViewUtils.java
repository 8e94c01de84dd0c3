/*
 * Joins a path and an optional query into one link string.
 */
package widget;

/**
 * Builds the deep link that launch intents (e.g. from the audio notification) carry for the main
 * activity. An empty link opens the activity without navigating anywhere.
 */
public final class WidgetViewUtils {
    private WidgetViewUtils() {
    }

    /** The link: the path, followed by "?" and the query when one is given. */
    public static String create(String path, String query) {
        // A null or empty query returns the path unchanged. create("a/b", "x=1") gives "a/b?x=1",
        // and the query is appended without any encoding.
        if (query == null || query.isEmpty()) {
            return path;
        }
        return path + "?" + query;
    }
}

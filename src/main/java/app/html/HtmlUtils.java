/*
 * Turns HTML markup into styled Spanned text; compact mode separates block elements with single
 * line breaks.
 */
package app.html;

import android.text.Html;
import android.text.Spanned;

/** HTML text helpers. */
public final class HtmlUtils {
    private HtmlUtils() {
    }

    /** The HTML rendered as styled text (compact mode). */
    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT);
    }
}

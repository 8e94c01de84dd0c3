/*
 * Returns a plain String; a null part is joined as the text null.
 */
package app.text;

/** Joins text parts. */
public final class SpannableBuilder {
    private SpannableBuilder() {
    }

    /** The two parts joined in order. */
    public static String join(String first, String second) {
        return first + second;
    }
}

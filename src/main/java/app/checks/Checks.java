/*
 * TextUtils.isEmpty treats null and "" alike, so both fail, while blank text such as " " passes
 * through unchanged.
 */
package app.checks;

import android.text.TextUtils;

/** Argument checks of the measurement code. */
public final class Checks {
    private Checks() {
    }

    /** The text, or an IllegalArgumentException where it is null or empty. */
    public static String checkString(String text) {
        if (TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return text;
    }
}

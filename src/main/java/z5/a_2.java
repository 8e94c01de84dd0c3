/*
 * Looks up colour attributes through MaterialColors.
 */
package z5;

import android.view.View;

import com.google.android.material.color.MaterialColors;

/** Theme colours (MaterialColors). */
public final class a_2 {
    private a_2() {
    }

    /** The colour of the theme attribute in the view's theme. */
    public static int d(View view, int colorAttr) {
        // Resolves against the view's theme; MaterialColors throws when the attribute is not
        // defined there.
        return MaterialColors.getColor(view, colorAttr);
    }
}

/*
 * Pairs a Typeface with an int status, both fixed when the object is built.
 */
package r0;

import android.graphics.Typeface;

/**
 * Outcome of a font request: a is the typeface and b the status (0 = success).
 */
public class g_2 {
    public final Typeface a;
    public final int b;

    public g_2(Typeface typeface, int status) {
        this.a = typeface;
        this.b = status;
    }
}

/*
 * Static string helpers. t logs prefix+message at error level with no separator added. o joins
 * three strings, and null parts print as "null".
 */
package w1;

import android.util.Log;

/** String joining and error logging helpers. */
public final class a_2 {
    private a_2() {
    }

    /** Logs prefix + message at error level under the tag. */
    public static void t(String prefix, String message, String tag) {
        Log.e(tag, prefix + message);
    }

    /** The three parts joined in order. */
    public static String o(String first, String second, String third) {
        return first + second + third;
    }
}

/*
 * appendAndBuild changes the caller's builder, so the appended text stays in it after the call
 * returns.
 */
package w1;

/** Builds log and toString texts. */
public final class LogHelper {
    private LogHelper() {
    }

    /** Appends value and suffix to the builder and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

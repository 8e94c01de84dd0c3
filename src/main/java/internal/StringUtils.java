/*
 * Trims a throwable's stack trace in place, cutting every frame up to and including the last frame
 * of a given class.
 */
package internal;

import java.util.Arrays;

/** Stack trace helpers of the Kotlin runtime. */
public final class StringUtils {
    private StringUtils() {
    }

    /** Drops the throwable's stack frames up to the last one of the named class. */
    public static Throwable sanitizeStackTrace(Throwable throwable, String classNameToDrop) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int lastIndex = -1;
        for (int i = 0; i < stackTrace.length; i++) {
            if (classNameToDrop.equals(stackTrace[i].getClassName())) {
                lastIndex = i;
            }
        }
        // Frames A, X, B, X, C with X dropped keep only C; with no X, lastIndex stays -1 and every
        // frame stays.
        throwable.setStackTrace(Arrays.copyOfRange(stackTrace, lastIndex + 1, stackTrace.length));
        return throwable;
    }
}

/*
 * Single-method contract that turns a Context into a version string.
 */
package logging;

import android.content.Context;

/**
 * Reads a library version from the context (for example from the app's metadata).
 */
public interface LoggerFactory {
    String extract(Context context);
}

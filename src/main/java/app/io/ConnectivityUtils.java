package app.io;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers for try-with-resources style code written by hand.
 */
public final class ConnectivityUtils {
    private ConnectivityUtils() {
    }

    /**
     * Closes the resource after a failure. A failure while closing is added to cause as a
     * suppressed exception, so cause stays the one that propagates. A null resource is skipped.
     */
    public static void closeFinally(Closeable closeable, Throwable cause) {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            try {
                closeable.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}

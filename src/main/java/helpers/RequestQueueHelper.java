/*
 * Two unrelated static helpers: one rethrows fatal errors, one builds a tint colour filter.
 */
package helpers;

import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Lets fatal errors escape error handlers that would otherwise swallow them; makes tint filters.
 */
public final class RequestQueueHelper {
    private RequestQueueHelper() {
    }

    /** Throws virtual machine errors, thread death and linkage errors at once; other throwables return. */
    public static void throwIfFatal(Throwable throwable) {
        // The checks run in order, and each rethrows the same object, so OutOfMemoryError and
        // StackOverflowError leave here as VirtualMachineErrors. A null throwable matches none of
        // them and the method returns.
        if (throwable instanceof VirtualMachineError) {
            throw (VirtualMachineError) throwable;
        }
        if (throwable instanceof ThreadDeath) {
            throw (ThreadDeath) throwable;
        }
        // LinkageError also covers errors such as NoClassDefFoundError.
        if (throwable instanceof LinkageError) {
            throw (LinkageError) throwable;
        }
    }

    /** A filter that paints a drawable's shape in the colour. */
    public static ColorFilter createColorFilter(int color) {
        // SRC_IN keeps the drawable's alpha and replaces its colours with color, so transparent
        // parts stay transparent.
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}

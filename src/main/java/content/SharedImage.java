/*
 * Holds one bitmap and one listener in static volatile fields for the whole process, so any thread
 * reads the value most recently set. The setters only replace the old values and notify nobody.
 */
package content;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * The image loaded for the current content (e.g. to share it), and the screen that shows it. The
 * screen is held weakly, so a closed screen is not kept alive.
 */
public final class SharedImage {
    /** The loaded image, or null. */
    public static volatile Bitmap bitmap;
    /** The screen to refresh when the image changes, or null. */
    public static volatile Reference<ImageListener> listenerRef;

    private SharedImage() {
    }

    public static void setBitmap(Bitmap image) {
        bitmap = image;
    }

    /** Sets the screen to refresh when the image changes. */
    public static void setListener(ImageListener listener) {
        // A null listener clears the reference instead of wrapping null, so readers check
        // listenerRef for null first and then check get() for a screen that was already collected.
        listenerRef = listener == null ? null : new WeakReference<>(listener);
    }
}

/*
 * Holds a one-hour interval in milliseconds and a prefixed WorkManager log tag.
 */
package app.background;

import androidx.work.Logger;

public abstract class UnfinishedWorkConstants {
    /**
     * 60 × 60 × 1000 = 3,600,000 milliseconds.
     */
    public static final long HOUR_MILLIS = 3600000L;
    public static final String TAG;

    static {
        TAG = Logger.tagWithPrefix("UnfinishedWorkListener");
    }
}

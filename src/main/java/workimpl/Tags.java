/*
 * Holds the WorkManager log tag, prefixed once from "Schedulers".
 */
package workimpl;

import androidx.work.Logger;

/**
 * Log tags of the WorkManager set-up.
 */
public final class Tags {
    public static final String TAG = Logger.tagWithPrefix("Schedulers");

    private Tags() {
    }
}

/*
 * Reads the owner's primary object as a Context and opens the app set id preferences. Once the
 * id's last use is older than the limit, it drops the id together with its two timestamps.
 */
package scheduling;

import android.content.Context;
import android.content.SharedPreferences;

import app.shared.MultiHolder;

/**
 * A repeating job of a MultiHolder; kind selects the job. Kind 1 clears the stored app set id once
 * it has not been used for about 13 months.
 */
public class PeriodicRunnable implements Runnable {
    /** Time after which an unused app set id is dropped. */
    private static final long UNUSED_LIMIT_MILLIS = 13L * 30 * 24 * 60 * 60 * 1000;

    public final MultiHolder owner;
    public final int kind;

    public PeriodicRunnable(MultiHolder owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        Context context = (Context) owner.primary;
        SharedPreferences preferences = MultiHolder.getAppSetIdPreferences(context);
        long lastUsed = preferences.getLong("app_set_id_last_used_time", -1L);
        // The limit is 13 × 30 = 390 days, or 33,696,000,000 ms: a last use 400 days ago clears,
        // one 300 days ago is kept. The value −1 means no use was recorded, so nothing is cleared.
        if (lastUsed != -1L && System.currentTimeMillis() - lastUsed > UNUSED_LIMIT_MILLIS) {
            // commit writes synchronously, so all three keys are gone when run returns.
            preferences.edit()
                    .remove("app_set_id")
                    .remove("app_set_id_creation_time")
                    .remove("app_set_id_last_used_time")
                    .commit();
        }
    }
}

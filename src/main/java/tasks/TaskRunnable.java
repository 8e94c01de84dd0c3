/*
 * Completes a TaskSource with the app set id, or with the failure to record when the id was last
 * used. Every kind takes the same branch. The id is created and stored once, on the first call
 * that finds none, and reused afterwards.
 */
package tasks;

import android.content.Context;
import android.content.SharedPreferences;

import app.shared.AppSetStoreException;
import app.shared.MultiHolder;

import java.util.UUID;

/**
 * A background step that completes a TaskSource; kind selects the step. Kind 27 reads the app set
 * id of the MultiHolder's context, creating and storing a new one when none is stored yet.
 */
public class TaskRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final TaskSource source;

    public TaskRunnable(int kind, Object owner, TaskSource source, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.source = source;
    }

    @Override
    public void run() {
        // Case 27 and the default share one block, so any kind runs this step.
        switch (kind) {
            case 27:
            default: {
                // owner must be a MultiHolder whose primary is a Context. Otherwise the cast
                // throws and the source is never completed.
                Context context = (Context) ((MultiHolder) owner).primary;
                SharedPreferences preferences = MultiHolder.getAppSetIdPreferences(context);
                String appSetId = preferences.getString("app_set_id", null);
                // The first run creates a random UUID. commit writes it synchronously, with its
                // creation time, before the id is returned.
                if (appSetId == null) {
                    appSetId = UUID.randomUUID().toString();
                    preferences.edit()
                            .putString("app_set_id", appSetId)
                            .putLong("app_set_id_creation_time", System.currentTimeMillis())
                            .commit();
                }
                // If the last-used time cannot be stored, the source fails even though the id
                // itself is already stored.
                try {
                    MultiHolder.storeAppSetIdLastUsedTime(context);
                } catch (AppSetStoreException storeFailed) {
                    source.setException(storeFailed);
                    return;
                }
                source.setResult(appSetId);
                return;
            }
        }
    }
}

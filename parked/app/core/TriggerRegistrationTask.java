/*
 * Runnable that checks a batch of trigger URIs against per-id timestamps kept in settings. It adds
 * the newer ones to the registrar's pending list and then asks the registrar to register what is
 * pending. On API levels below 30 it does nothing.
 */
package app.core;

import android.os.Build;
import android.util.SparseArray;

import java.util.List;

public final class TriggerRegistrationTask implements Runnable {
    public final TriggerRegistrar owner;
    public final List triggers;

    public TriggerRegistrationTask(TriggerRegistrar owner, List triggers) {
        this.owner = owner;
        this.triggers = triggers;
    }

    @Override
    public final void run() {
        TriggerRegistrar registrar = this.owner;
        registrar.checkOnWorkerThread();
        // Below API level 30, nothing is queued and registration is not attempted.
        if (Build.VERSION.SDK_INT < 30) {
            return;
        }
        SharedSettings store = ((MeasurementApp) registrar.app).settings;
        MeasurementApp.requireReady(store);
        SparseArray array = store.getTriggerTimestamps();
        for (TriggerUri trigger : (List<TriggerUri>) this.triggers) {
            int id = trigger.id;
            // Only queue triggers newer than the timestamp already stored for their id
            if (!array.contains(id) || (Long) array.get(id) < trigger.timestamp) {
                // For example, with 100 stored for id 3, a trigger at timestamp 100 is skipped and
                // one at 150 is queued; an id with no stored time is always queued.
                registrar.getPendingTriggers().add(trigger);
            }
        }
        // Called even when nothing in this batch was added.
        registrar.registerPendingTriggers();
    }
}

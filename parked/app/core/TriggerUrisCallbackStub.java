/*
 * Receives a list of trigger URIs over a binder transaction. O unmarshals code 2 into TriggerUri
 * objects and passes them to deliverUris, which publishes them through the shared AtomicReference
 * for whichever thread waits on that same reference.
 */
package app.core;

import android.os.Parcel;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class TriggerUrisCallbackStub extends com.google.android.gms.internal.measurement.x_2 implements TriggerUrisCallback {
    public final AtomicReference results;

    public TriggerUrisCallbackStub(MeasurementService service, AtomicReference results) {
        super("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
        this.results = results;
    }

    @Override
    public final boolean O(int code, Parcel data, Parcel reply) {
        // Any other transaction code returns false, so this stub leaves it unhandled.
        if (code != 2) {
            return false;
        }
        List uris = data.createTypedArrayList(TriggerUri.CREATOR);
        com.google.android.gms.internal.measurement.y_2.d(data);
        this.deliverUris(uris);
        return true;
    }

    @Override
    public final void deliverUris(List uris) {
        // The set and notifyAll run under the reference's own monitor, so a waiter must
        // synchronize on this same object to be woken.
        synchronized (results) {
            results.set(uris);
            results.notifyAll();
        }
    }
}

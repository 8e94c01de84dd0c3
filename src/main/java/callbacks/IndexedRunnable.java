/*
 * Defers a service call until run, holding its arguments untyped in first, second and third.
 */
package callbacks;

import app.core.ServiceClient;
import app.core.ServiceRequest;
import app.core.UploadStatusUpdate;

/**
 * A service call bound to its arguments; kind selects the call. Kind 18 stores an upload status
 * through the service client.
 */
public class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public IndexedRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
            // Case 18 falls through to default, so every kind stores an upload status; arguments
            // of the wrong types fail with ClassCastException here.
            default:
                ((ServiceClient) first).storeUploadStatus((ServiceRequest) second, (UploadStatusUpdate) third);
                return;
        }
    }
}

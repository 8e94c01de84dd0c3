// Stands in for the analytics measurement client, which can't be had here; nothing is sent.
package com.google.android.gms.internal.measurement;

/** Holds whether analytics collection is allowed and runs setting changes in order. */
public final class j1_2 {
    /** Whether the user allowed analytics collection; false until set. */
    public volatile boolean collectionEnabled;

    /** Runs a settings change (one at a time). */
    public synchronized void b(Runnable change) {
        change.run();
    }
}

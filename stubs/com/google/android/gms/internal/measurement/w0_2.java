// Stands in for the analytics "set collection enabled" step, which can't be had here.
package com.google.android.gms.internal.measurement;

/** Sets whether the client may collect analytics. */
public final class w0_2 implements Runnable {
    private final j1_2 client;
    private final Boolean enabled;

    public w0_2(j1_2 client, Boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        client.collectionEnabled = enabled;
    }
}

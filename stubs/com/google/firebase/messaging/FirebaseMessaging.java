// Stand-in for Firebase Cloud Messaging: no messaging service is reachable here, so no device
// token can be had.
package com.google.firebase.messaging;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Push messaging front of the app. */
public final class FirebaseMessaging {
    private static FirebaseMessaging instance;
    /** Executor that token requests run on. */
    public final Executor f = Executors.newSingleThreadExecutor();

    private FirebaseMessaging() {
    }

    /** The messaging instance of the given app (there is one for all). */
    public static synchronized FirebaseMessaging getInstance(Object app) {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** Fetches the device token; fails because the messaging service is not available. */
    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}

// Stands in for Firebase Analytics, which can't be had here; nothing is sent anywhere.
package com.google.firebase.analytics;

import android.content.Context;

import com.google.android.gms.internal.measurement.j1_2;

/** The analytics entry point; it only keeps the collection consent in its client {@link #a}. */
public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** The client that holds the collection settings. */
    public final j1_2 a = new j1_2();

    private FirebaseAnalytics() {
    }

    /** The one instance. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        // The context is never used here, unlike Firebase Analytics, which sets up its measurement
        // from it.
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}

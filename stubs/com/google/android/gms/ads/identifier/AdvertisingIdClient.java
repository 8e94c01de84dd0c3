// Stands in for the Play services advertising id client, which can't be had here: there is no
// advertising id service, so it answers as a device whose user deleted the id.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.os.Looper;

import java.io.IOException;

/** Looks up the advertising id; blocking, so never on the main thread. */
public final class AdvertisingIdClient {
    private AdvertisingIdClient() {
    }

    /**
     * Declares and throws no Play services exceptions; the real client throws them when the
     * services are missing or outdated.
     */
    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Calling this from your main thread can lead to deadlock");
        }
        return new Info("00000000-0000-0000-0000-000000000000", true);
    }

    /** The id and whether the user limited ad tracking. */
    public static final class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}

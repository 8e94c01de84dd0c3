// Stands in for the mobile ads SDK's ad loading, which can't be had here: no request leaves the
// device and every one is answered "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

/** Answers ad requests on the main thread, as the SDK does. */
public final class AdDelivery {
    private AdDelivery() {
    }

    public static void answer(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(LoadAdError.noFill()));
    }
}

/*
 * Registers a start-for-result launcher with an ActivityResultRegistry and wraps it in a
 * ResultLauncher. The returned result reaches the caller as a DialogInterface click, and a static
 * counter gives each registration its own key.
 */
package com.google.android.gms.internal.measurement;

import android.content.DialogInterface;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.LifecycleOwner;
import java.util.concurrent.atomic.AtomicInteger;
import result.ResultLauncher;

/** Registers "start activity for result" launchers with a screen's result registry. */
public final class ResultLauncherFactory {
    /**
     * Shared by all calls; it is atomic, so concurrent registrations still draw distinct numbers.
     */
    private static final AtomicInteger nextKey = new AtomicInteger();

    private ResultLauncherFactory() {
    }

    /**
     * Registers a launcher bound to the owner's lifecycle. A returned result is handed to the
     * callback as a dialog click with the result code as the button.
     */
    public static ResultLauncher create(ActivityResultRegistry registry, LifecycleOwner owner, DialogInterface.OnClickListener callback) {
        // The first call yields "activity_rq_for_result#0", the next "#1", and so on, one key per
        // call.
        String key = "activity_rq_for_result#" + nextKey.getAndIncrement();
        // The dialog argument is always null, so the callback must not use it. The button value
        // carries the result code, for example RESULT_OK (-1) or RESULT_CANCELED (0).
        return new ResultLauncher(registry.register(key, owner, new ActivityResultContracts.StartActivityForResult(),
                result -> callback.onClick(null, result.getResultCode())));
    }
}

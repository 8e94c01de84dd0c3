/*
 * Pairs the AndroidX back-press dispatcher with the platform back-invoked dispatcher, which is
 * stored only on API 33 and above.
 */
package host;

import android.os.Build;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;

/**
 * The back-press dispatcher of a host activity, which on API 33+ also reports to the platform's
 * back-invoked dispatcher.
 */
public final class HostResult {
    public final OnBackPressedDispatcher dispatcher;
    /**
     * Null until setOnBackInvokedDispatcher runs on API 33 or later; on older versions it stays
     * null.
     */
    public OnBackInvokedDispatcher invokedDispatcher;

    public HostResult(OnBackPressedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** Binds the platform dispatcher (API 33 and above). */
    public void setOnBackInvokedDispatcher(OnBackInvokedDispatcher invokedDispatcher) {
        // Repeats the version check, so a direct call on an older device stores nothing.
        if (Build.VERSION.SDK_INT >= 33) {
            this.invokedDispatcher = invokedDispatcher;
        }
    }
}

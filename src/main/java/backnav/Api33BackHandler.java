/*
 * Adds and removes back callbacks on the dispatcher found from a view. Both methods look the
 * dispatcher up on every call and do nothing when the view has none.
 */
package backnav;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import android.view.View;

/**
 * Registers back callbacks through the platform dispatcher (API 33 and later).
 */
public class Api33BackHandler {

    /**
     * Registers the callback with the view's window dispatcher at default priority.
     */
    public void register(View view, OnBackInvokedCallback callback) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        // findOnBackInvokedDispatcher returns null when the view is not attached to a window, so
        // registering at that point is skipped without error.
        if (dispatcher != null) {
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
        }
    }

    /**
     * Must be given the same callback object that was registered; the lookup again needs an
     * attached view.
     */
    public void unregister(View view, OnBackInvokedCallback callback) {
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher != null) {
            dispatcher.unregisterOnBackInvokedCallback(callback);
        }
    }
}

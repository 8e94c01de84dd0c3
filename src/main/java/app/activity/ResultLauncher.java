/*
 * A thin holder around an ActivityResultLauncher that takes a permission string; launch and
 * unregister forward to it unchanged.
 */
package app.activity;

import androidx.activity.result.ActivityResultLauncher;

/** Starts a runtime permission request whose answer goes to the callback it was registered with. */
public final class ResultLauncher {
    public final ActivityResultLauncher<String> launcher;

    public ResultLauncher(ActivityResultLauncher<String> launcher) {
        this.launcher = launcher;
    }

    /** Asks the user for the given permission. */
    public final void launch(String permission) {
        launcher.launch(permission);
    }

    /** Unregisters the request from its registry. */
    public final void unregister() {
        // Once unregistered, the launcher cannot be launched again; launching it then throws
        // IllegalStateException.
        launcher.unregister();
    }
}

/*
 * Wraps an ActivityResultLauncher of Intents so that callers launch and unregister through one
 * object; both calls forward unchanged to the wrapped launcher, which the field also exposes.
 */
package result;

import android.content.Intent;
import androidx.activity.result.ActivityResultLauncher;

/** Starts an activity for a result through a launcher registered with a screen's registry. */
public final class ResultLauncher {
    public final ActivityResultLauncher<Intent> launcher;

    public ResultLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    /** Starts the intent; its result goes to the callback given at registration. */
    public void launch(Intent intent) {
        launcher.launch(intent);
    }

    /** Unregisters the launcher. */
    public void unregister() {
        launcher.unregister();
    }
}

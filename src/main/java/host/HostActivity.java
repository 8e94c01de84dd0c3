/*
 * An activity that exposes a wrapper around its lifecycle registry as a field. It also has a
 * static handler that, on creation, passes the platform back dispatcher to a HostResult.
 */
package host;

import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * An activity whose lifecycle registry is reachable as a field, so callbacks can be added to it
 * from a posted task.
 */
public class HostActivity extends ComponentActivity {
    /**
     * Built during field initialisation with this. Registry only stores the reference and asks for
     * the lifecycle later, when a() runs.
     */
    public final Registry lifecycleRegistry = new Registry(this);

    /** The activity's lifecycle registry; a() adds an observer. */
    public static final class Registry {
        public final HostActivity activity;

        public Registry(HostActivity activity) {
            this.activity = activity;
        }

        /**
         * Casts getLifecycle to LifecycleRegistry, which is what ComponentActivity returns. An
         * observer added late still receives the events up to the current state.
         */
        public void a(androidx.lifecycle.t_2 observer) {
            ((LifecycleRegistry) activity.getLifecycle()).addObserver(observer);
        }
    }

    /** On ON_CREATE binds the back dispatcher to the activity's platform back dispatcher. */
    public static void handleLifecycleEvent(HostResult hostResult, HostActivity hostActivity, LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_CREATE has any effect. getOnBackInvokedDispatcher exists from API 33, so older
        // devices skip the call; source is not read.
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            hostResult.setOnBackInvokedDispatcher(hostActivity.getOnBackInvokedDispatcher());
        }
    }
}

/*
 * Gives one application-wide Context wrapper around MainApplication.instance, created on the first
 * g() call. It also owns J, a lazy holder whose client is built on first access and then shared by
 * every caller of this instance.
 */
package k9;

import android.content.ContextWrapper;
import ch.v_2;
import de.tordevo.android.app.spon.application.MainApplication;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The running application seen as a Context, with the app's shared HTTP client {@link #J}
 * (created on first use).
 */
public final class t1_2 extends ContextWrapper {
    /**
     * Set once by g() under the class lock and then reused for the life of the process.
     */
    private static t1_2 instance;
    /** The shared HTTP client (a {@link v_2}). */
    public final Lazy J = LazyKt.lazy(() -> new v_2());

    private t1_2(MainApplication application) {
        super(application);
    }

    /** The application instance. */
    public static synchronized t1_2 g() {
        // The check and the assignment both happen inside the synchronized method, so two threads
        // can never create two wrappers.
        if (instance == null) {
            // Reads MainApplication.instance at the moment of the first call; later changes to
            // that field do not reach this wrapper.
            instance = new t1_2(MainApplication.instance);
        }
        return instance;
    }
}

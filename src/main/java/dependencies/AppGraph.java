/*
 * Wraps the running MainApplication as a Context and gives out its application scope and
 * preference store. Each get call builds a new wrapper around the static instance.
 */
package dependencies;

import android.content.ContextWrapper;
import app.datastore.DataStoreManager;
import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Entry point to the app-wide objects: the application scope and the preference store of the
 * running {@link MainApplication}. It is itself a Context (the application context), so it can be
 * handed to calls that need one.
 */
public final class AppGraph extends ContextWrapper {
    /** Coroutine scope that lives as long as the application. */
    public final pg.c_2 applicationScope;

    private AppGraph(MainApplication application) {
        super(application);
        this.applicationScope = application.applicationScope;
    }

    /** Returns the graph of the running application. */
    public static AppGraph get() {
        // Reads MainApplication.instance when called, so the instance must be set first; the scope
        // is taken once per graph.
        return new AppGraph(MainApplication.instance);
    }

    /** The app's preference store. */
    public DataStoreManager preferences() {
        // Looked up on every call, not kept in the graph.
        return MainApplication.instance.getDataStoreManager();
    }
}

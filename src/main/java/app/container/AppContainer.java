/*
 * Static accessors for the running MainApplication. Each reads MainApplication.instance at call
 * time and returns it without caching, so any later change to that field reaches every caller
 * through every name.
 */
package app.container;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * Static access to the running application object. The sources reach the one
 * {@link MainApplication} instance through several accessor names; every one of them returns the
 * instance that {@link MainApplication} registers for itself.
 */
public final class AppContainer {

    /**
     * Private constructor, because the class offers only static accessors.
     */
    private AppContainer() {
    }

    /** Returns the running application. */
    public static MainApplication getApplication() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication getAppContext() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication getInstance() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication getContext() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication getApp() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication getContainer() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication app() {
        return MainApplication.instance;
    }

    /** Same as {@link #getApplication()}. */
    public static MainApplication get() {
        return MainApplication.instance;
    }
}

/*
 * Component factory that returns one ready object for every request, ignoring the container passed
 * in.
 */
package payloads;

import callbacks.AutoLoadCallback;
import component.ComponentFactory;

/**
 * Component factory for a ready instance: create always returns that instance. kind records
 * which registration made it.
 */
public final class PermissionResultCallback implements ComponentFactory {
    public final Object instance;
    public final int kind;

    public PermissionResultCallback(Object instance, int kind) {
        this.instance = instance;
        this.kind = kind;
    }

    /** Returns the held instance; the container is not needed. */
    public Object create(AutoLoadCallback container) {
        // Every call returns the same instance, so all requesters share one object.
        return instance;
    }

    /**
     * Same as {@link #create(AutoLoadCallback)}, for a factory contract that passes the container
     * untyped.
     */
    public Object create(Object container) {
        // Overload for callers with an untyped container; it returns the same shared instance.
        return instance;
    }
}

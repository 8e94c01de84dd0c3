/*
 * Holds one container object, fixed at construction, that component factories receive when they
 * create a component.
 */
package callbacks;

/**
 * The container a component factory builds from; container is the object that supplies the
 * component's dependencies.
 */
public final class AutoLoadCallback {
    public final Object container;

    public AutoLoadCallback(Object container) {
        this.container = container;
    }
}

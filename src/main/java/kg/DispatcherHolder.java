/*
 * Gives the default dispatcher object under a second name.
 */
package kg;

/** Holder of the default dispatcher under a descriptive name (the same object as e0_2.a). */
public final class DispatcherHolder {
    /** Dispatchers.Default. */
    public static final rg.DispatcherRegistry registry = e0_2.a;

    private DispatcherHolder() {
    }
}

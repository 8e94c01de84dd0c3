/*
 * Holds left, top and right inset values that subclasses apply in g.
 */
package k8;

/**
 * Keeps the system window insets (n left, o top, p right) and applies them with g.
 */
public abstract class i_2 {
    /**
     * These fields are public and mutable, so whoever sets them should call g afterwards for the
     * new values to take effect.
     */
    public int n;
    public int o;
    public int p;

    /** Applies the stored insets. */
    public abstract void g();
}

/*
 * Returns an untyped instance each time get is called.
 */
package provider;

/**
 * Supplies an instance on demand.
 */
public interface Provider {
    Object get();
}

/*
 * Single-method interface whose getValue() returns a value each time it is called.
 */
package app.core;

/**
 * Supplies one value on demand.
 */
public interface ValueSupplier {
    Object getValue();
}

/*
 * Single-method interface whose a() returns a value each time it is called.
 */
package app.core;

/**
 * Provides one value on demand.
 */
public interface ValueProvider {
    Object a();
}

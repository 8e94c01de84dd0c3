/*
 * One-method interface, so wall time is read through an implementation that can be exchanged.
 */
package app.core;

/**
 * The current wall time.
 */
public interface TimeProvider {
    long currentTimeMillis();
}

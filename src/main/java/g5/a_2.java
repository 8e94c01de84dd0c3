/*
 * Declares a single method, d(), that returns the wall time in milliseconds, so code written
 * against it can be given any clock.
 */
package g5;

/**
 * A clock that reads the current wall time in milliseconds.
 */
public interface a_2 {
    long d();
}

/*
 * A one-argument test that answers true or false for a value.
 */
package pe;

/**
 * Tests a value (an Rx Predicate).
 */
public interface d_2 {
    boolean test(Object value);
}

/*
 * A callback that takes one untyped value and returns nothing.
 */
package pe;

/**
 * Receives a value (an Rx Consumer).
 */
public interface b_2 {
    void accept(Object value);
}

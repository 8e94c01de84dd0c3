/*
 * Single-method callback that takes one untyped value and returns nothing.
 */
package s4;

/**
 * Consumes one value.
 */
public interface c_2 {
    void f(Object value);
}

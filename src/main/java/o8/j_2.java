/*
 * A single-method predicate over an untyped value.
 */
package o8;

/**
 * Tests a value.
 */
public interface j_2 {
    boolean test(Object value);
}

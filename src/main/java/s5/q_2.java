/*
 * Single-method callback; the argument is untyped, so receivers cast it.
 */
package s5;

/**
 * Told the result of a URL load; null means it failed.
 */
public interface q_2 {

    void a(Object result);
}

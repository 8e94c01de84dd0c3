/*
 * Single-method callback that receives forwarded analytics event names.
 */
package ve;

/**
 * Receives analytics event names forwarded from the analytics connector.
 */
public interface h_2 {
    void d(String events);
}

/*
 * Callback through which a purchase API result is reported as a boolean.
 */
package hc;

/** Told the outcome of a purchase API call (true when it succeeded). */
public interface h0_2 {
    void a(boolean success);
}

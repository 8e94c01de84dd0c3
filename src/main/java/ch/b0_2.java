/*
 * Holds the failed route's address, fixed at construction.
 */
package ch;

/**
 * A network route (address and proxy) that failed and is avoided.
 */
public class b0_2 {
    public final String address;

    public b0_2(String address) {
        this.address = address;
    }
}

// Stand-in for the ads SDK's precondition helpers.
package com.google.android.gms.internal.ads;

/**
 * Fails on states that must not happen.
 */
public final class jk1 {
    private jk1() {
    }

    /** Always throws AssertionError. */
    public static void y() {
        throw new AssertionError();
    }

    /** Always throws IllegalArgumentException with the parts joined as message. */
    public static void q(String... parts) {
        StringBuilder message = new StringBuilder();
        for (String part : parts) {
            message.append(part);
        }
        throw new IllegalArgumentException(message.toString());
    }
}

// Stand-in for the billing library's internal event details message.
package com.google.android.gms.internal.play_billing;

/**
 * Details of a billing log event.
 */
public class k3_2 {
    public boolean flag;

    public k3_2 copy() {
        k3_2 copy = new k3_2();
        copy.flag = flag;
        return copy;
    }

    /** A builder that starts from these details. */
    public i3_2 l() {
        return new i3_2(this);
    }

    /** Sets the flag. */
    public static void p(k3_2 details, boolean flag) {
        details.flag = flag;
    }

    @Override
    public String toString() {
        return "details{flag=" + flag + "}";
    }
}

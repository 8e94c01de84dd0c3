// Stand-in for the billing library's internal an account event message.
package com.google.android.gms.internal.play_billing;

/**
 * An account event logged by the billing client.
 */
public class a3_2 {
    public int eventType;

    @Override
    public String toString() {
        return "a3_2{type=" + eventType + "}";
    }
}

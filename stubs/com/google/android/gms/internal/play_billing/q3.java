// Stand-in for the billing library's internal purchase event message.
package com.google.android.gms.internal.play_billing;

/**
 * A purchase event logged by the billing client.
 */
public class q3 {
    public int eventType;

    @Override
    public String toString() {
        return "q3{type=" + eventType + "}";
    }
}

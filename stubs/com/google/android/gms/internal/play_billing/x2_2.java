// Stand-in for the billing library's internal a wrapped log event message.
package com.google.android.gms.internal.play_billing;

/**
 * A wrapped log event logged by the billing client.
 */
public class x2_2 {
    public int eventType;

    @Override
    public String toString() {
        return "x2_2{type=" + eventType + "}";
    }
}

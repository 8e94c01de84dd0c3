// Stand-in for the billing library's internal a feature event message.
package com.google.android.gms.internal.play_billing;

/**
 * A feature event logged by the billing client.
 */
public class p3_2 {
    public int eventType;

    @Override
    public String toString() {
        return "p3_2{type=" + eventType + "}";
    }
}

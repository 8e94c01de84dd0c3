// Stand-in for the billing library's internal log event message.
package com.google.android.gms.internal.play_billing;

/**
 * One billing log event: its type and details.
 */
public class u2_2 {
    public int eventType;
    public k3_2 details = new k3_2();

    public u2_2 copy() {
        u2_2 copy = new u2_2();
        copy.eventType = eventType;
        copy.details = details;
        return copy;
    }

    /** A builder that starts from this event. */
    public t2_2 l() {
        return new t2_2(this);
    }

    /** The event details. */
    public k3_2 t() {
        return details;
    }

    /** Sets the details. */
    public static void o(u2_2 event, k3_2 details) {
        event.details = details;
    }

    @Override
    public String toString() {
        return "event{type=" + eventType + ", " + details + "}";
    }
}

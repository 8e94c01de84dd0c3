// Stand-in for the billing library's internal log envelope message.
package com.google.android.gms.internal.play_billing;

import java.nio.charset.StandardCharsets;

/**
 * The envelope of one billing log record: the context and exactly one kind of event.
 */
public class m3_2 {
    public e3_2 context;
    public Object event;

    public m3_2 copy() {
        m3_2 copy = new m3_2();
        copy.context = context;
        copy.event = event;
        return copy;
    }

    /** A builder for a new envelope. */
    public static l3_2 p() {
        return new l3_2(new m3_2());
    }

    /** Sets an account event. */
    public static void s(m3_2 message, a3_2 event) {
        message.event = event;
    }

    /** Sets a feature event. */
    public static void u(m3_2 message, p3_2 event) {
        message.event = event;
    }

    /** Sets a purchase event. */
    public static void o(m3_2 message, q3 event) {
        message.event = event;
    }

    /** Sets a log event. */
    public static void q(m3_2 message, u2_2 event) {
        message.event = event;
    }

    /** Sets a wrapped log event. */
    public static void r(m3_2 message, x2_2 event) {
        message.event = event;
    }

    /** The record as bytes for the transport. */
    public byte[] b() {
        return toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return "log{" + context + ", " + event + "}";
    }
}

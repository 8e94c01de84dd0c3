// Stand-in for the billing library's internal log event builder.
package com.google.android.gms.internal.play_billing;

/**
 * Builder of a log event (u2_2).
 */
public class t2_2 extends o1_2 {

    public t2_2(u2_2 event) {
        super(event);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((u2_2) message).copy();
    }
}

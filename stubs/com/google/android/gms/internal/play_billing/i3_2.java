// Stand-in for the billing library's internal event details builder.
package com.google.android.gms.internal.play_billing;

/**
 * Builder of event details (k3_2).
 */
public class i3_2 extends o1_2 {

    public i3_2(k3_2 details) {
        super(details);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((k3_2) message).copy();
    }
}

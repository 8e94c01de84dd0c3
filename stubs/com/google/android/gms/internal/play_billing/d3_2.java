// Stand-in for the billing library's internal logging context builder.
package com.google.android.gms.internal.play_billing;

/**
 * Builder of a logging context (e3_2).
 */
public class d3_2 extends o1_2 {

    public d3_2(e3_2 context) {
        super(context);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((e3_2) message).copy();
    }
}

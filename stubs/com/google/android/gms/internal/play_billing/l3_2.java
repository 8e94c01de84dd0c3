// Stand-in for the billing library's internal log envelope builder.
package com.google.android.gms.internal.play_billing;

/**
 * Builder of a log envelope (m3_2).
 */
public class l3_2 extends o1_2 {

    public l3_2(m3_2 message) {
        super(message);
    }

    @Override
    protected Object copyOf(Object message) {
        return ((m3_2) message).copy();
    }

    /** Sets the context of the envelope. */
    public void c(e3_2 context) {
        b();
        ((m3_2) z).context = context;
    }
}

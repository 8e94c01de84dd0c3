// Stand-in for the billing library's internal message builder base.
package com.google.android.gms.internal.play_billing;

/**
 * Builds a message by copy on write: z is the message under construction, b() makes it a private
 * copy before a change, a() hands it out.
 */
public abstract class o1_2 {
    public Object z;
    private boolean copied;

    protected o1_2(Object message) {
        this.z = message;
    }

    /** A copy of the message, so changes do not reach the original. */
    protected abstract Object copyOf(Object message);

    /** Makes z a private copy before it is changed. */
    public void b() {
        if (!copied) {
            z = copyOf(z);
            copied = true;
        }
    }

    /** The built message; later changes start from a fresh copy. */
    public Object a() {
        copied = false;
        return z;
    }
}

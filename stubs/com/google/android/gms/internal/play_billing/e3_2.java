// Stand-in for the billing library's internal logging context message.
package com.google.android.gms.internal.play_billing;

/**
 * Context that every billing log message carries: the response code and an extra value.
 */
public class e3_2 {
    public int responseCode;
    public long extraValue;

    public e3_2 copy() {
        e3_2 copy = new e3_2();
        copy.responseCode = responseCode;
        copy.extraValue = extraValue;
        return copy;
    }

    /** A builder that starts from this context. */
    public d3_2 l() {
        return new d3_2(this);
    }

    /** Sets the response code. */
    public static void B(e3_2 context, int code) {
        context.responseCode = code;
    }

    /** Sets the extra value. */
    public static void D(e3_2 context, long value) {
        context.extraValue = value;
    }

    @Override
    public String toString() {
        return "context{code=" + responseCode + ", extra=" + extraValue + "}";
    }
}

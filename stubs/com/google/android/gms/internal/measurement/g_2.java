// Stand-in for the analytics SDK's number script value.
package com.google.android.gms.internal.measurement;

/**
 * A number value of the analytics rule engine; the value may be null when it is missing.
 */
public final class g_2 implements n_2 {
    public final Double value;

    public g_2(Double value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

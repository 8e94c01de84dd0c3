// Stand-in for the analytics SDK's string script value.
package com.google.android.gms.internal.measurement;

/**
 * A string value of the analytics rule engine.
 */
public final class q_2 implements n_2 {
    public final String value;

    public q_2(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

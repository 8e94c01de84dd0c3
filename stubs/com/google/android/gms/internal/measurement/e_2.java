// Stand-in for the analytics SDK's boolean script value.
package com.google.android.gms.internal.measurement;

/**
 * A boolean value of the analytics rule engine; the value may be null when it is missing.
 */
public final class e_2 implements n_2 {
    public final Boolean value;

    public e_2(Boolean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}

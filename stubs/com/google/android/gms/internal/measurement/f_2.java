// Stand-in for the analytics SDK's rule-engine control value.
package com.google.android.gms.internal.measurement;

/**
 * A control value of the analytics rule engine (return, break or continue), carrying its result.
 */
public class f_2 implements n_2 {
    public final String kind;
    public final n_2 value;

    public f_2(String kind, n_2 value) {
        this.kind = kind;
        this.value = value;
    }
}

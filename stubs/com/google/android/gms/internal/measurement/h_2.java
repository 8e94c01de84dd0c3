// Stand-in for the analytics SDK's rule-engine function value.
package com.google.android.gms.internal.measurement;

/**
 * A function value of the analytics rule engine.
 */
public abstract class h_2 implements n_2, m_2 {
    public final String name;

    public h_2(String name) {
        this.name = name;
    }
}

// Stand-in for the analytics SDK's named-statement script value.
package com.google.android.gms.internal.measurement;

import java.util.List;

/**
 * A named statement of the analytics rule engine with its argument values.
 */
public final class o_2 implements n_2 {
    public final String name;
    public final List values;

    public o_2(String name, List values) {
        this.name = name;
        this.values = values;
    }

    @Override
    public String toString() {
        return name + values;
    }
}

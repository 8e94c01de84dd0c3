// Stand-in for the analytics SDK's rule-engine value interface.
package com.google.android.gms.internal.measurement;

/**
 * A value of the analytics rule engine. g is undefined, h is null and n the empty string.
 * b gives the value's truth.
 */
public interface n_2 {
    n_2 g = new Constant("undefined");
    n_2 h = new Constant("null");
    n_2 n = new q_2("");

    /**
     * Truth of the value: false for undefined, null, false, 0, NaN, a missing number and the empty
     * string; true otherwise.
     */
    default Boolean b() {
        if (this == g || this == h) {
            return Boolean.FALSE;
        }
        if (this instanceof e_2) {
            return Boolean.TRUE.equals(((e_2) this).value);
        }
        if (this instanceof g_2) {
            Double number = ((g_2) this).value;
            return number != null && number != 0.0 && !number.isNaN();
        }
        if (this instanceof q_2) {
            return !((q_2) this).value.isEmpty();
        }
        return Boolean.TRUE;
    }

    /** A named constant value. */
    final class Constant implements n_2 {
        private final String name;

        Constant(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}

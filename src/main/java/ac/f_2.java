/*
 * Passes source values on to the output live data through k, which must run on the main thread.
 * invoke always returns Unit, whatever kind holds.
 */
package ac;

import androidx.lifecycle.e0_2;

import kotlin.jvm.functions.Function1;

/**
 * A value callback that kind selects. Kind 3 passes a source value on to the output live data
 * (first) only when it differs from the output's current value, or on the first call while the
 * flag (second) is still set; the flag is then cleared.
 */
public final class f_2 implements Function1<Object, Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    public f_2(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object value) {
        e0_2 output = (e0_2) first;
        zf.p_2 firstTime = (zf.p_2) second;
        Object previous = output.d();
        // Example: with "a" held, a new "a" is dropped, while "b" or null passes. Null after null
        // is dropped. While the flag is set, even an equal value passes.
        if (firstTime.y || (previous == null && value != null) || (previous != null && !previous.equals(value))) {
            firstTime.y = false;
            output.k(value);
        }
        return kotlin.Unit.INSTANCE;
    }
}

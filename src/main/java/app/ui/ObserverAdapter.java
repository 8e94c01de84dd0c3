/*
 * Adapts a function to an observer interface. Each value passed to b is forwarded to the wrapped
 * function, and a returns that function. Equality and hash code come from the function, so two
 * adapters around the same function compare equal.
 */
package app.ui;

import androidx.lifecycle.g0_2;

/**
 * Observer that forwards every value to the wrapped function.
 */
public final class ObserverAdapter implements g0_2, zf.g_2 {

    public final int kind;
    public final yf.l_2 function;

    public ObserverAdapter(final yf.l_2 function, final int kind) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public kf.a_2 a() {
        return function;
    }

    @Override
    public void b(final Object value) {
        function.invoke(value);
    }

    @Override
    public boolean equals(final Object other) {
        // Compares the wrapped function with whatever the other object returns from a().
        if (other instanceof g0_2 && other instanceof zf.g_2) {
            return function.equals(((zf.g_2) other).a());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return function.hashCode();
    }
}

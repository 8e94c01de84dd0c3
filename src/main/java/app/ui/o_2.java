/*
 * Adapts a Kotlin one-argument function to a LiveData Observer: onChanged forwards each value,
 * null included, and drops whatever the function returns.
 */
package app.ui;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * An Observer that hands every new value to a function; the kind number only tells the call
 * sites apart.
 */
public final class o_2 implements Observer<Object> {
    private final Function1 onChanged;
    private final int kind;

    public o_2(Function1 onChanged, int kind) {
        this.onChanged = onChanged;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        onChanged.invoke(value);
    }
}

/*
 * Adapts a Kotlin function to LiveData's Observer: onChanged calls the function with each value
 * and ignores its result. kind is stored but never read.
 */
package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * An {@link Observer} that hands every new value to a function. The kind number only tells the
 * call sites apart.
 */
public final class e1_2 implements Observer<Object> {
    private final Function1<Object, ?> onChanged;
    private final int kind;

    public e1_2(Function1 onChanged, int kind) {
        this.onChanged = onChanged;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        onChanged.invoke(value);
    }
}

/*
 * Lets several threads run the initializer at the same time, and uses compareAndSet on value so
 * that only the first result stored is kept. Every caller then returns that stored result, even
 * when its own computation lost the race. initializer is cleared only by the thread that won.
 */
package core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.functions.Function0;

/**
 * A lazy value that may be computed by several threads at once; the first result stored wins.
 * initializer and value are set by the creator (value starts as UninitializedMarker.VALUE).
 */
public class SafeLazyValue<T> implements ValueHolder<T> {
    /**
     * The updater finds the field "value" by name through reflection, so that field must stay a
     * volatile Object named value.
     */
    private static final AtomicReferenceFieldUpdater<SafeLazyValue, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(SafeLazyValue.class, Object.class, "value");

    public volatile Function0 initializer;
    public volatile Object value = UninitializedMarker.VALUE;

    @Override
    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = value;
        if (current != UninitializedMarker.VALUE) {
            return (T) current;
        }
        // A local copy is needed because the winning thread may set initializer to null while this
        // thread is still using it.
        Function0 function = initializer;
        // A null initializer means another thread has already stored the value, so the code goes
        // straight to reading it.
        if (function != null) {
            Object computed = function.invoke();
            // The swap succeeds only while value still holds the marker; a thread that loses
            // throws away its own result.
            if (VALUE.compareAndSet(this, UninitializedMarker.VALUE, computed)) {
                initializer = null;
                return (T) computed;
            }
        }
        // Reached when the race was lost or the initializer was already cleared; value then holds
        // the winner's result.
        return (T) value;
    }

    @Override
    public boolean isInitialized() {
        return value != UninitializedMarker.VALUE;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}

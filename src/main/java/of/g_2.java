/*
 * Lets any Kotlin coroutine context be used where this interface is expected. of returns a context
 * unchanged when it already implements the interface and wraps it otherwise. Wrapper forwards
 * every CoroutineContext call to the context it holds, so it behaves exactly like that context.
 */
package of;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * A coroutine context. It is the real {@link CoroutineContext}; {@link #of(CoroutineContext)}
 * wraps any real context (for instance a Job plus a dispatcher) as an of.g_2.
 */
public interface g_2 extends CoroutineContext {

    /** Returns the context itself when it already is an of.g_2, otherwise a wrapper around it. */
    static g_2 of(CoroutineContext context) {
        // Prevents wrapping twice: an existing Wrapper or h_2.y is returned as it is.
        if (context instanceof g_2) {
            return (g_2) context;
        }
        return new Wrapper(context);
    }

    /** An of.g_2 that hands every call on to a real context. */
    final class Wrapper implements g_2 {
        /** The wrapped context. */
        public final CoroutineContext context;

        Wrapper(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public <E extends Element> E get(Key<E> key) {
            return context.get(key);
        }

        @Override
        public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
            return context.fold(initial, operation);
        }

        @Override
        public CoroutineContext plus(CoroutineContext other) {
            // The result is the wrapped context's own result, not a Wrapper, so a caller that
            // needs this interface again must pass it through of.
            return context.plus(other);
        }

        @Override
        public CoroutineContext minusKey(Key<?> key) {
            return context.minusKey(key);
        }

        @Override
        public boolean equals(Object other) {
            // Two Wrappers compare by their contents, and a Wrapper also equals the bare context
            // it holds.
            return other instanceof Wrapper ? context.equals(((Wrapper) other).context) : context.equals(other);
        }

        @Override
        public int hashCode() {
            // Consistent with equals: a Wrapper hashes like the context it wraps.
            return context.hashCode();
        }

        @Override
        public String toString() {
            return context.toString();
        }
    }
}

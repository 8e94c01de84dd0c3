/*
 * Single empty coroutine context. It holds no elements, so lookups find nothing and adding another
 * context yields that context.
 */
package of;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/** The empty coroutine context: {@link #y} behaves like EmptyCoroutineContext. */
public final class h_2 implements g_2 {
    /** The empty context. */
    public static final h_2 y = new h_2();

    /**
     * Private so that y stays the only instance; equals is not overridden, so identity decides
     * equality.
     */
    private h_2() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return null;
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        // With no elements, the operation is never called.
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Empty plus a context is that context, unchanged.
        return context;
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return this;
    }

    @Override
    public String toString() {
        return EmptyCoroutineContext.INSTANCE.toString();
    }
}

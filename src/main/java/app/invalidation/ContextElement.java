/*
 * Coroutine context element that carries a Success value under one shared ContextKey, so it can be
 * added to, looked up in and removed from a coroutine context. fold applies the given operation to
 * this element once, and get, minusKey and plus hand this element to the ContextOps helpers.
 */
package app.invalidation;

import contexts.ContextOps;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;
import states.Success;

public final class ContextElement implements Element {
    /**
     * Every instance reports this same key object from getKey.
     */
    public static final ContextKey KEY = new ContextKey();
    public final Success delegate;

    public ContextElement(Success success) {
        this.delegate = success;
    }

    @Override
    public final Object fold(Object obj, Function2 function2) {
        return function2.invoke(obj, this);
    }

    @Override
    public final Element get(Key key) {
        return ContextOps.getElement(this, key);
    }

    @Override
    public final Key getKey() {
        return KEY;
    }

    @Override
    public final CoroutineContext minusKey(Key key) {
        return ContextOps.removeKey(this, key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return ContextOps.plusContext(this, coroutineContext);
    }
}

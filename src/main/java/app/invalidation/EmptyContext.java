/*
 * Singleton coroutine context element that is also its own key: getKey returns the shared
 * instance, so one object both identifies and fills its slot. fold calls the operation once with
 * this object, and lookup, removal and combination go through the ContextOps helpers.
 */
package app.invalidation;

import contexts.ContextOps;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.CoroutineContext.Element;
import kotlin.coroutines.CoroutineContext.Key;
import kotlin.jvm.functions.Function2;

public final class EmptyContext implements Element, Key {
    public static final EmptyContext instance = new EmptyContext();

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
        return instance;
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

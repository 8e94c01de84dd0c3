/*
 * A single CoroutineContext with no elements. Every operation forwards to Kotlin's
 * EmptyCoroutineContext, so this context behaves the same way the library's empty context does.
 */
package context;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * The empty coroutine context; every call hands on to Kotlin's EmptyCoroutineContext.
 */
public final class EmptyContext implements CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    /**
     * The private constructor leaves INSTANCE as the only object of this class.
     */
    private EmptyContext() {
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        // The empty context holds no element, so the lookup yields null for every key.
        return EmptyCoroutineContext.INSTANCE.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        // With no elements to visit, fold returns initial unchanged.
        return EmptyCoroutineContext.INSTANCE.fold(initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Adding to an empty context yields the other context itself.
        return EmptyCoroutineContext.INSTANCE.plus(context);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return EmptyCoroutineContext.INSTANCE.minusKey(key);
    }
}

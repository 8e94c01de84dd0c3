/*
 * Static helpers that apply Kotlin's default Element behavior for get, minusKey and plus to a
 * given element. Each forwards to CoroutineContext.Element.DefaultImpls with the element as the
 * receiver.
 */
package contexts;

import kotlin.coroutines.CoroutineContext;

/** The coroutine context operations that an element leaves to kotlin's defaults. */
public final class ContextOps {
    private ContextOps() {
    }

    public static CoroutineContext.Element getElement(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Yields the element itself when its key equals key, otherwise null.
        return CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext removeKey(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Yields the empty context when key is the element's own key; otherwise the element stays
        // as it is.
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }

    public static CoroutineContext plusContext(CoroutineContext.Element element, CoroutineContext context) {
        // Combines the element with context following Kotlin's default plus rules.
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}

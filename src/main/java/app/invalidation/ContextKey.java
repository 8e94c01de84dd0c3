/*
 * Key type whose single KEY instance, held by ContextElement, identifies that element in a
 * context.
 */
package app.invalidation;

import kotlin.coroutines.CoroutineContext;

public final class ContextKey implements CoroutineContext.Key {
}

package app.coroutines;

import kotlinx.coroutines.Deferred;

/**
 * A value computed asynchronously once: a coroutine Deferred. invokeOnCompletion reports its
 * end and getCompleted its value.
 */
public interface SingleSource extends Deferred<Object> {
}

/*
 * Names a CoroutineScope whose h() returns getCoroutineContext().
 */
package kg;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine scope: the real {@link CoroutineScope}, with {@link #h()} for its context.
 */
public interface u_2 extends CoroutineScope {

    /** The scope's coroutine context (getCoroutineContext()). */
    default CoroutineContext h() {
        return getCoroutineContext();
    }
}

/*
 * Exposes kotlinx Job.Key as a constant; the class cannot be instantiated.
 */
package coroutines;

import kotlin.coroutines.CoroutineContext;

/** Access to the Job key of a coroutine context ({@code coroutineContext[Job]}). */
public final class Job {
    /** The key of the Job element in a coroutine context. */
    public static final CoroutineContext.Key<kotlinx.coroutines.Job> KEY = kotlinx.coroutines.Job.Key;

    private Job() {
    }
}

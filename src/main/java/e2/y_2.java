/*
 * Static-only holder: the private constructor stops instances, and z is read straight from Room's
 * TransactionElement.
 */
package e2;

/** Room's transaction context element; {@link #z} is its key. */
public final class y_2 {
    /** Key of Room's TransactionElement, present in the context of a coroutine inside a transaction. */
    public static final kotlin.coroutines.CoroutineContext.Key<?> z = androidx.room.TransactionElement.Key;

    private y_2() {
    }
}

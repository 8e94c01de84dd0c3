// Stand-in for the session coordinator of the sessions SDK (no sessions service here).
package td;

/** Tells the session subscribers about new sessions, on its own context {@link #e}. */
public final class d_2 {
    public final kotlin.coroutines.CoroutineContext e;

    public d_2(kotlin.coroutines.CoroutineContext context) {
        this.e = context;
    }
}

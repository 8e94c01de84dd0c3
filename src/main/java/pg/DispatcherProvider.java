/*
 * Gives the main dispatcher a second, readable name; reading it loads m_2, which builds that
 * dispatcher.
 */
package pg;

/** Holder of the main-thread dispatcher under a descriptive name (the same object as m_2.a). */
public final class DispatcherProvider {
    /** Dispatchers.Main. */
    public static final lg.d_2 dispatcher = m_2.a;

    private DispatcherProvider() {
    }
}

/*
 * Keeps a single Factory, set once. Creating details is delegated entirely to it, and each call
 * receives the previous details.
 */
package sessions;

/** Store of session data; {@link #factory} creates fresh session details. */
public final class SessionStore {
    public final Factory factory;

    public SessionStore(Factory factory) {
        this.factory = factory;
    }

    /** Creates session details, following the given previous ones (may be null). */
    public interface Factory {
        Object create(Object previous);
    }
}

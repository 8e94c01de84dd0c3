/*
 * Immutable triple of the details plus two untyped values, stored exactly as given, with nulls
 * accepted.
 */
package sessions;

/** Stored session data: the session details and two optional values kept with them. */
public final class SessionRecord {
    public final Object details;
    public final Object first;
    public final Object second;

    public SessionRecord(Object details, Object first, Object second) {
        this.details = details;
        this.first = first;
        this.second = second;
    }
}

/*
 * Immutable value that carries only a kind number; the queue interprets it, and this class adds no
 * behaviour.
 */
package retry;

/**
 * How a request or playlist call treats a failed attempt; the kind selects the behaviour that the
 * request queue applies (4: give up after the request's own timeout policy, no extra attempts).
 */
public final class RetryPolicy {
    public final int kind;

    public RetryPolicy(int kind) {
        this.kind = kind;
    }
}

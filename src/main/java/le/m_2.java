/*
 * After a hands over the disposable, b may be called repeatedly; onComplete or onError then ends
 * the sequence.
 */
package le;

/**
 * Observer of a source that emits any number of values, then completes or fails.
 */
public interface m_2 {

    /** Receives the disposable that cancels the subscription. */
    void a(ne.b_2 disposable);

    /** Receives the next value. */
    void b(Object value);

    void onComplete();

    void onError(Throwable error);
}

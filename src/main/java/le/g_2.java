/*
 * After a hands over the disposable, the source ends through b with its one value, onComplete when
 * empty, or onError.
 */
package le;

/**
 * Observer of a source that emits at most one value, or completes empty, or fails.
 */
public interface g_2 {

    /** Receives the disposable that cancels the subscription. */
    void a(ne.b_2 disposable);

    /** Receives the value. */
    void b(Object value);

    void onComplete();

    void onError(Throwable error);
}

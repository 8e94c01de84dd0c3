/*
 * Completion-only callbacks: a hands over the disposable, then onComplete or onError ends the
 * stream.
 */
package le;

/**
 * Observer of a source that only completes or fails (no values).
 */
public interface b_2 {

    /** Receives the disposable that cancels the subscription. */
    void a(ne.b_2 disposable);

    void onComplete();

    void onError(Throwable error);
}

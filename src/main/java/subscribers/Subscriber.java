/*
 * Declares the four signals a subscriber receives, plus the Subscription it uses to ask for values
 * or to stop them.
 */
package subscribers;

/**
 * Receives a stream of values: first a Subscription, then values, then an error or completion.
 */
public interface Subscriber {
    void onSubscribe(Subscription subscription);

    void onNext(Object value);

    void onError(Throwable error);

    void onComplete();

    /** Link between a subscriber and its source: request asks for n more values. */
    interface Subscription {
        void request(long n);

        void cancel();
    }
}

/*
 * Ends a subscriber at once with no values: both helpers hand over the shared INSTANCE and then
 * send the terminal signal.
 */
package subscriptions;

import subscribers.Subscriber;

/**
 * The subscription of a source with no values; error and complete end such a source at once.
 */
public enum EmptySubscription implements Subscriber.Subscription {
    INSTANCE;

    @Override
    public void request(long n) {
    }

    @Override
    public void cancel() {
    }

    /** Subscribes the subscriber to nothing and delivers the error. */
    public static void error(Throwable error, Subscriber subscriber) {
        // onSubscribe comes first so that the subscriber holds its subscription before the
        // terminal signal; request and cancel on it do nothing, since there is nothing left to
        // send.
        subscriber.onSubscribe(INSTANCE);
        subscriber.onError(error);
    }

    /** Subscribes the subscriber to nothing and completes it. */
    public static void complete(Subscriber subscriber) {
        subscriber.onSubscribe(INSTANCE);
        subscriber.onComplete();
    }
}

/*
 * Sends one value to one subscriber: the used flag flips once, either by the first valid request
 * or by cancel, and whichever comes first decides whether the value is ever sent.
 */
package subscriptions;

import java.util.concurrent.atomic.AtomicBoolean;

import subscribers.Subscriber;

/**
 * Delivers one value on the first positive request, then completes; cancel before that drops it.
 */
public final class ScalarSubscription implements Subscriber.Subscription {
    private final Object value;
    private final Subscriber subscriber;
    private final AtomicBoolean used = new AtomicBoolean();

    public ScalarSubscription(Object value, Subscriber subscriber) {
        this.value = value;
        this.subscriber = subscriber;
    }

    @Override
    public void request(long n) {
        // A zero or negative request throws instead of counting as a request, so used stays false.
        if (n <= 0) {
            throw new IllegalArgumentException("n > 0 required but it was " + n);
        }
        // compareAndSet lets only one request deliver, even across two threads; request(3)
        // followed by request(1) sends the value and onComplete exactly once.
        if (used.compareAndSet(false, true)) {
            subscriber.onNext(value);
            subscriber.onComplete();
        }
    }

    @Override
    public void cancel() {
        used.set(true);
    }
}

/*
 * Declares one method, subscribe, through which a Subscriber is attached to a source of values.
 */
package streams;

import subscribers.Subscriber;

/**
 * A source of values that subscribers subscribe to.
 */
public interface Publisher {
    void subscribe(Subscriber subscriber);
}

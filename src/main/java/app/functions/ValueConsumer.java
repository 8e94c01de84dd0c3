/*
 * Callback that takes one object of any type and returns nothing.
 */
package app.functions;

/**
 * Receives one value.
 */
public interface ValueConsumer {
    void accept(Object value);
}

/*
 * Single-method interface, so a lambda can implement it; the value is untyped.
 */
package callbacks;

/**
 * Receives one value.
 */
public interface ValueConsumer {
    void consume(Object value);
}

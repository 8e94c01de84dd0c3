/*
 * Single callback with an untyped payload, so receivers cast it themselves.
 */
package listeners;

/**
 * Receives an event payload.
 */
public interface ResultListener {
    void onResult(Object payload);
}

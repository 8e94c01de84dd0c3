/*
 * Marker class with a private constructor, so no instance is created outside it.
 */
package app.concurrent;

/**
 * Placeholder tag of a deferred-backed future until its completion handler is registered.
 */
public final class DeferredTag {
    private DeferredTag() {
    }
}

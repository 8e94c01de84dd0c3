/*
 * Stored as ordinals: 0 means ENQUEUED and 5 means CANCELLED.
 */
package app.work;

/**
 * Lifecycle state of a unit of background work. The declaration order is the stored integer
 * form (0 to 5), so it must not change.
 */
public enum WorkState {
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED
}

package b3;

/**
 * States of a unit of background work, in their stored order (0 to 5).
 */
public enum i0_2 {
    /**
     * Ordinal 0; reordering the constants changes the value each state is stored as.
     */
    ENQUEUED,
    RUNNING,
    SUCCEEDED,
    FAILED,
    BLOCKED,
    CANCELLED
}

/*
 * Plain enum constants with no fields or behavior of their own.
 */
package core;

/**
 * How a lazy value guards its first computation: under a lock, by publishing the first result
 * that completes, or not at all (single thread).
 */
public enum SyncMode {
    SYNCHRONIZED,
    PUBLICATION,
    NONE
}

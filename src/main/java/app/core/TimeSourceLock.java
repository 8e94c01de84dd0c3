/*
 * Carries only an int; instances serve as lock objects, and kind tells them apart.
 */
package app.core;

/**
 * Shared lock object for time-source access; kind tells which source it guards.
 */
public final class TimeSourceLock {
    public final int kind;

    public TimeSourceLock(int kind) {
        this.kind = kind;
    }
}

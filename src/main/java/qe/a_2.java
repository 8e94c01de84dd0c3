/*
 * Two atomic ways to fill a disposable slot, each disposing the disposable that is rejected or
 * displaced.
 */
package qe;

import ne.b_2;

/**
 * Helpers that put a disposable into a disposable slot.
 */
public final class a_2 {

    private a_2() {
    }

    /**
     * Sets the slot once; if it already holds one, the new disposable is disposed instead.
     */
    public static boolean d(ue.a_2 slot, b_2 disposable) {
        // Succeeds only on an empty slot; a second call disposes its own argument and returns
        // false.
        if (slot.compareAndSet(null, disposable)) {
            return true;
        }
        disposable.dispose();
        return false;
    }

    /**
     * Puts the disposable into the slot, disposing the one it replaces.
     */
    public static boolean e(ue.a_2 slot, b_2 disposable) {
        b_2 previous = slot.getAndSet(disposable);
        // Same-object check: putting the current disposable in again does not dispose it.
        if (previous != null && previous != disposable) {
            previous.dispose();
        }
        return true;
    }
}

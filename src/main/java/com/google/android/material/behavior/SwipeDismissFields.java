/*
 * Gives code outside this package read access to SwipeDismissBehavior's package-level
 * swipeDirection field; it returns the current value and keeps no state.
 */
package com.google.android.material.behavior;

/** Reads the swipe direction that {@link SwipeDismissBehavior} keeps inside its package. */
public final class SwipeDismissFields {
    private SwipeDismissFields() {
    }

    /** The behavior's swipe direction (one of its SWIPE_DIRECTION_ values). */
    public static int swipeDirection(SwipeDismissBehavior behavior) {
        return behavior.swipeDirection;
    }
}

/*
 * Result of a release: TRUE fling, FALSE slow release, ERROR no tracker.
 */
package app.ui;

public enum SwipeOutcome {
    TRUE,
    FALSE,
    ERROR
}

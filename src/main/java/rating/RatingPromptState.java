/*
 * Rating prompt states: not set, show the first time, show later, or never show.
 */
package rating;

public enum RatingPromptState {
    UNINITIALIZED,
    SHOW_FIRST_TIME,
    SHOW_LATER,
    SHOW_NEVER
}

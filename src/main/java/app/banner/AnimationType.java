/*
 * Selects whether a banner appears with its default animation or none.
 */
package app.banner;

public enum AnimationType {
    DEFAULT_ANIMATION,
    NO_ANIMATION
}

/*
 * Three scroll settings: keep the default behaviour, force scrolling, or forbid scrolling.
 */
package app.jalnetor;

public enum ScrollOverride {
    NO_BEHAVIOR_OVERRIDE,
    ENFORCE_SCROLL,
    ENFORCE_NO_SCROLL;

    private ScrollOverride() {
    }
}

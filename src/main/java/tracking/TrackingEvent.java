/*
 * Fixed set of tracker events, each paired with the exact string sent.
 */
package tracking;

/** Events the app reports to its usage tracker; {@link #eventName} is the name sent. */
public enum TrackingEvent {
    PUSH_TAGS_FROM_ONBOARDING("push_tags_from_onboarding"),
    INITIAL_DEFAULT_TAGS("initial_default_tags"),
    DEEP_LINK_OPENED("deep_link_opened");

    /**
     * The string is fixed per constant, so renaming a constant does not change what is reported.
     */
    public final String eventName;

    TrackingEvent(String eventName) {
        this.eventName = eventName;
    }
}

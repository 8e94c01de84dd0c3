/*
 * Maps each kind of push subscription to the fixed text its tags begin with; each constant's
 * prefix is set once.
 */
package oa;

/** The kinds of push subscriptions, told apart by the start of their tags. */
public enum SubscriptionCategory {
    EDITORIAL("sp_"),
    SPORTS_TEAM("te"),
    SPORTS_MATCH("ma");

    private final String prefix;

    SubscriptionCategory(String prefix) {
        this.prefix = prefix;
    }

    /** The start of the tags of this kind. */
    public String getPrefix() {
        return prefix;
    }
}

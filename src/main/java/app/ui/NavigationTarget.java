package app.ui;

/**
 * Enum used to distinguish the logical target of a UI-initiated navigation.
 */
public enum NavigationTarget {
    /**
     * The order of these constants sets their ordinals.
     */
    CENTER,
    LANDING,
    ACCOUNT,
    CHANNEL,
    ISSUE_ARTICLE,
    ARTICLE,
    ONBOARDING,
    MISCELLANEOUS
}

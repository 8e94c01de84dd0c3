package app.devsettings;

/**
 * Internal identifier indicating the setting that was changed.
 */
public enum NavigationTarget {
    /**
     * Tells showBaseUrlToast which override was changed.
     */
    HOME,
    CUSTOMER_MANAGEMENT
}

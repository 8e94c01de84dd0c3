package app.jalnetor;

/**
 * The web view slots of the main screen: five top-level sections, each with its own web view
 * kept alive, and one lower-level web view for everything opened from them (articles, account
 * pages...).
 */
public enum WebViewSlot {
    TOP_LEVEL_WEB_VIEW_01(1, true),
    TOP_LEVEL_WEB_VIEW_02(2, true),
    TOP_LEVEL_WEB_VIEW_03(3, true),
    TOP_LEVEL_WEB_VIEW_04(4, true),
    TOP_LEVEL_WEB_VIEW_05(5, true),
    LOWER_LEVEL_WEB_VIEW(0, false);

    /** All slots in declaration order. */
    public static final app.enums.EnumList ENTRIES = new app.enums.EnumList(values());

    /** Number a launcher shortcut uses to name this slot; 0 for the lower-level slot. */
    public final int instanceNumber;
    /** Whether a shortcut may open this slot. */
    public final boolean enabled;
    /** Whether this is one of the top-level section slots. */
    public final boolean isTopLevel;
    /** Same as {@link #isTopLevel}. */
    public final boolean topLevel;
    /** Whether a finished load in this slot refreshes the synced audio playlist (top-level sections). */
    public final boolean shouldSyncPlaylist;
    /** Whether links opened in this slot's pages go to the lower-level web view (top-level sections). */
    public final boolean opensInOtherWebView;
    /** Key under which this slot's web view state is kept in the saved instance state. */
    public final String stateKey;

    WebViewSlot(int instanceNumber, boolean isTopLevel) {
        this.instanceNumber = instanceNumber;
        this.enabled = isTopLevel;
        this.isTopLevel = isTopLevel;
        this.topLevel = isTopLevel;
        this.shouldSyncPlaylist = isTopLevel;
        this.opensInOtherWebView = isTopLevel;
        this.stateKey = "webview_state_" + name().toLowerCase(java.util.Locale.ROOT);
    }
}

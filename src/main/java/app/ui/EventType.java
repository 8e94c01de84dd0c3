package app.ui;

/**
 * Used to distinguish the type of event, prevents issues when multiple
 * events of repeatable events shall occur that eventually blocks app operations.
 */
public enum EventType {
    /**
     * When playing audio with the player.
     */
    AUDIO,
    /**
     * When initiating the download of a publication.
     */
    DOWNLOAD_PUBLICATION,
    /**
     * When calling an in-app purchase.
     */
    IN_APP_PURCHASE,
    /**
     * When opening or navigating to any user interface.
     */
    OPEN_OR_NAVIGATE_TO_UI,
    /**
     * When calling the push API requests.
     */
    PERIODIC_PUSH_API_SCHEDULING,
    /**
     * When showing a dialog.
     */
    SHOW_DIALOG
}

package bridge;

/**
 * Marks the screen that handles notifications opened from the status bar. The screen's handler methods are reached through its own
 * type; this interface only names the role.
 */
public interface NotificationHost {
}

package messages;

/**
 * Marks the screen that handles urls opened from the app's native parts. The screen's handler methods are reached through its own
 * type; this interface only names the role.
 */
public interface UrlHandler {
}

package audiocallbacks;

/**
 * Marks the screen that handles audio playback errors. The screen's handler methods are reached through its own
 * type; this interface only names the role.
 */
public interface ErrorListener {
}

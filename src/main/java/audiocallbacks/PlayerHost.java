package audiocallbacks;

/**
 * Marks the screen that handles the audio player's events (binding, messages, speed, expand/collapse). The screen's handler methods are reached through its own
 * type; this interface only names the role.
 */
public interface PlayerHost {
}

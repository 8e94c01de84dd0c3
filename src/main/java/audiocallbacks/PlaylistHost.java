package audiocallbacks;

/**
 * Marks the screen that handles the audio playlist's actions. The screen's handler methods are reached through its own
 * type; this interface only names the role.
 */
public interface PlaylistHost {
}

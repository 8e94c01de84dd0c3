/*
 * Playback progress of a playlist entry, stored as progress_state text.
 */
package app.audio;

public enum ProgressState {
    UNPLAYED,
    IN_PROGRESS,
    COMPLETED
}

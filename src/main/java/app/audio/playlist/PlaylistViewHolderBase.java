package app.audio.playlist;

/**
 * Marks the holders of audio rows in the playlist, the rows that can be dragged and swiped.
 */
public interface PlaylistViewHolderBase {
}

/*
 * Mutable holder that joins a MediaItem poster and its EpisodeData with a long sortKey, which
 * ClipTimestampComparator orders by.
 */
package app.auto;

import app.audio.handler.EpisodeData;

public final class SortableClip {

    public MediaItem poster;

    public EpisodeData mediaItem;

    public long sortKey;
}

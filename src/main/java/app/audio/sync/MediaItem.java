/*
 * A plain mutable record for one audio entry, with no logic: identity and display text, image
 * urls, timing and progress counters, download settings, a play state, and raw lists for queue,
 * history and tracks.
 */
package app.audio.sync;

import app.audio.DownloadState;
import app.audio.ProgressState;

import java.util.ArrayList;
import java.util.List;

public final class MediaItem {

    public int duration;

    public int progress;

    public int index;

    public int size;

    public boolean downloaded;

    public boolean shuffle;

    public ArrayList queue;

    public ArrayList history;

    public String id;

    public String title;

    public String subscription;

    public String smallImageUrl;

    public String largeImageUrl;

    public DownloadState downloadPolicy;

    public ProgressState state;

    public List tracks;

}

/*
 * Serializable value that pairs a non-null audio id with its DownloadState source and an int
 * position; a null id fails at getClass.
 */
package app.audio2;

import app.audio.DownloadState;

import java.io.Serializable;

public final class AudioRecord implements Serializable {
    public final String id;
    public final DownloadState source;
    public final int position;

    public AudioRecord(String id, DownloadState source, int position) {
        //noinspection ConstantConditions
        id.getClass();
        this.id = id;
        this.source = source;
        this.position = position;
    }

}

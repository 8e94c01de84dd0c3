/*
 * A serializable pair of a string key and an int offset.
 */
package app.audio.sync;

import java.io.Serializable;

public final class TrackPosition implements Serializable {

    public String key;

    public int offset;

}

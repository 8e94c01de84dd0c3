/*
 * The serializable state of one track: the id starts empty, the state starts as UNPLAYED and the
 * count starts at zero.
 */
package app.audio.sync;

import app.audio.ProgressState;

import java.io.Serializable;

public final class TrackState implements Serializable {

    public String id = "";

    public ProgressState state = ProgressState.UNPLAYED;

    public int count;
}

/*
 * A serializable pair of an enabled flag and a label, with no behaviour.
 */
package app.audio.sync;

import java.io.Serializable;

public final class AudioSettings implements Serializable {

    public boolean enabled;

    public String label;

}

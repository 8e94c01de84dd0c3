/*
 * Carries a command together with the key of the reader screen it is for.
 */
package lang;

/** A command sent to a reader screen; {@link #key} names the reader it is meant for. */
public class CommandPayload {
    /** The key of the reader the command is for. */
    public final String key;

    /** Builds the command for the reader with the given key. */
    public CommandPayload(String key) {
        this.key = key;
    }
}

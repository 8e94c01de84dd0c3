package emoji;

/**
 * Told about each emoji sequence the processor finds; decides whether scanning goes on.
 */
public interface DelayedUpdateTask {

    /**
     * Handles the emoji at [start, end) of the text; false stops the scan.
     */
    boolean handleMatch(CharSequence charSequence, int start, int end, PlaylistAdapter metadata);

    /**
     * What the processing run returns once scanning ends.
     */
    Object getResult();
}

/*
 * Flags an emoji as excluded only when its match covers the whole bound text.
 */
package callbacks;

import emoji.DelayedUpdateTask;
import emoji.PlaylistAdapter;

/**
 * Emoji match callback bound to one text; kind 2 marks the emoji that spans the whole text as an
 * exclusion (bit 4 of its glyph flags) and stops the scan.
 */
public class TextCallback implements DelayedUpdateTask {
    /** Glyph flag bit that marks an emoji excluded from default-style replacement. */
    private static final int EXCLUSION_FLAG = 0x4;

    public final String text;
    public final int kind;

    public TextCallback(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean handleMatch(CharSequence charSequence, int start, int end, PlaylistAdapter metadata) {
        // Example: for text "ab", a match from 0 to 2 sets the flag and returns false to stop; a
        // match from 0 to 1 leaves the flags alone and returns true.
        if (start == 0 && end == text.length()) {
            metadata.glyphFlags |= EXCLUSION_FLAG;
            return false;
        }
        return true;
    }

    @Override
    public Object getResult() {
        return this;
    }
}

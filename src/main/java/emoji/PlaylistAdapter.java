/*
 * Pairs one emoji's metadata table entry with glyph flags. The table is fixed at construction,
 * while the public flags start at 0, which is neither cached state, and are written later.
 */
package emoji;

import flatbuffer.MetadataTable;

/**
 * Metadata of one emoji: its entry in the metadata table and the cached glyph flags (low two
 * bits: 1 = no glyph, 2 = has glyph; bit 4: excluded).
 */
public class PlaylistAdapter {
    public int glyphFlags;
    private final MetadataTable table;

    public PlaylistAdapter(MetadataTable table) {
        this.table = table;
    }

    public MetadataTable getTable() {
        return table;
    }
}

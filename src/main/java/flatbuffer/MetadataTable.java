/*
 * Reads field offsets of one flatbuffer table through its vtable. The vtable's start and size are
 * located once in the constructor.
 */
package flatbuffer;

import java.nio.ByteBuffer;

/**
 * A table in a flatbuffer: buffer holds the bytes and position the table's start.
 */
public class MetadataTable {
    public Object buffer;
    public int position;
    private int vtableStart;
    private int vtableSize;

    public MetadataTable(ByteBuffer buffer, int position) {
        this.buffer = buffer;
        this.position = position;
        // The int at the table start is a signed distance back to the vtable, whose first short is
        // its size in bytes; later changes to buffer or position do not move these.
        this.vtableStart = position - buffer.getInt(position);
        this.vtableSize = buffer.getShort(vtableStart);
    }

    /**
     * The offset of a field from the table start, or 0 when the field is absent.
     */
    public int offset(int vtableOffset) {
        // For example, with vtableSize 8, offset 6 reads the short at vtableStart + 6, while
        // offset 8 returns 0 without reading.
        return vtableOffset < vtableSize ? ((ByteBuffer) buffer).getShort(vtableStart + vtableOffset) : 0;
    }
}

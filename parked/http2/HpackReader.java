package http2;

import app.core.TimeSourceLock;

import support.ErrorLogger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import bytestream.ByteSequence;
import bytestream.SourceReader;

import nodes.TreeNode;

/**
 * Reads HPACK-encoded header data and keeps the dynamic header table.
 */
public final class HpackReader {

    /**
     * Every inserted entry is appended here, including ones too large to be kept in the dynamic
     * table.
     */
    public final ArrayList entryList = new ArrayList<>();

    public final SourceReader source;
    public HeaderEntry[] table;
    /**
     * Entries fill the array from the end towards index 0, so the newest entry sits at tableHead +
     * 1 and the oldest at the last index.
     */
    public int tableHead; // the top of the stack
    public int entryCount;
    public int tableSize;
    /**
     * Header table size setting, 4096 by default.
     */
    public int headerTableSizeSetting;
    /**
     * Maximum byte size of the dynamic table; larger entries clear the table.
     */
    public int maxHeaderTableSize;

    /**
     * Instantiates a new Hpack reader.
     *
     * @param h2Source the source
     */
    public HpackReader(ContinuationSource h2Source) {
        table = new HeaderEntry[8];
        tableHead = 7;
        headerTableSizeSetting = 4096;
        maxHeaderTableSize = 4096;
        source = new SourceReader(h2Source);
    }

    /**
     * Evicts the oldest entries until at least the given number of bytes is freed.
     *
     * @param loss number of bytes to free
     * @return the number of evicted entries
     */
    public final int evictEntries(int loss) {
        int count = 0;
        if (loss > 0) {
            // Eviction starts at the last index, the oldest entry, and stops once enough bytes are
            // freed. It can remove more bytes than asked for.
            for (int j = table.length - 1; j >= tableHead && loss > 0; j--) {
                loss -= table[j].size;
                tableSize -= table[j].size;
                entryCount--;
                count++;
            }
            // The remaining entries are shifted towards the end so that they stay contiguous right
            // after the new head.
            System.arraycopy(table, tableHead + 1, table, tableHead + 1 + count, entryCount);
            tableHead += count;
        }

        return count;
    }

    /**
     * Returns the name of a header from the static or dynamic header table.
     *
     * @param index the index
     * @return header name
     */
    public final ByteSequence getHeader(int index) {
        // Indices below the static table length are static. The next index addresses the newest
        // dynamic entry, and higher ones go back in age.
        if (index >= 0 && index <= HeaderTables.STATIC_TABLE.length - 1) {
            return HeaderTables.STATIC_TABLE[index].name;
        } else if (index >= HeaderTables.STATIC_TABLE.length) {
            int dynamicOffset = index - HeaderTables.STATIC_TABLE.length;
            if (dynamicOffset < entryCount) {
                int dynamicIndex = tableHead + 1 + dynamicOffset;
                if (dynamicIndex >= 0 && dynamicIndex < table.length && table[dynamicIndex] != null) {
                    return table[dynamicIndex].name;
                }
            }
        }
        // The index is only reported if it fits neither table. Whether null is then returned
        // depends on raise.
        ErrorLogger.raise(index + 1, "Header index too large ");
        return null;
    }

    /**
     * Inserts a new header into the dynamic table.
     *
     * @param entry the entry to add
     */
    public final void insertEntry(HeaderEntry entry) {
        entryList.add(entry);
        int currentSize = entry.size;
        // An entry larger than the whole table empties the table and is itself not stored.
        if (currentSize > maxHeaderTableSize) {
            Arrays.fill(table, null);
            tableHead = table.length - 1;
            entryCount = 0;
            tableSize = 0;
            return;
        }

        // A zero or negative result means the entry fits without eviction; evictEntries then does
        // nothing.
        int bytesToRecover = (tableSize + currentSize) - maxHeaderTableSize;
        evictEntries(bytesToRecover);

        // When the array is full, the old contents move to the upper half of an array twice the
        // size. For example, 8 entries in a length-8 array occupy 8 to 15 of 16, and the head
        // becomes 7.
        if (entryCount + 1 > table.length) {
            HeaderEntry[] doubled = new HeaderEntry[table.length * 2];
            System.arraycopy(table, 0, doubled, table.length, table.length);
            tableHead = table.length - 1;
            table = doubled;
        }
        table[tableHead--] = entry;
        entryCount++;
        tableSize += currentSize;
    }

    /**
     * Reads a length-prefixed string, Huffman-decoding it when the first bit is set.
     *
     * @return the decoded bytes
     */
    public final ByteSequence readByteString() {
        boolean huff = false;
        // The high bit of the first byte flags Huffman coding. The remaining 7 bits start the
        // length.
        int firstByte = source.readByte() & 0xff;
        if ((firstByte & 0x80) == 0x80) {
            huff = true;
        }
        int length = readInt(firstByte, 0x7f);
        if (!huff) {
            return source.readByteString(length);
        }
        HuffmanCodec h8 = HuffmanCodec.INSTANCE;
        long byteCount = length;
        source.require(byteCount);
        byte[] list = source.buffer.readByteArray(byteCount);
        ByteArrayOutputStream hex = new ByteArrayOutputStream();
        TreeNode currentNode = h8.root;
        TreeNode currentNode2 = currentNode;
        int buffer = 0;
        int stringsByte = 0;
        // buffer collects input bits and stringsByte counts the bits not yet consumed. Each step
        // looks up the next 8 bits; a leaf uses only its terminalBits of them, and a branch node
        // uses all 8 and descends.
        for (int i = 0; i < list.length; i++) {
            buffer = (buffer << 8) | (list[i] & 0xff);
            stringsByte += 8;
            while (stringsByte >= 8) {
                currentNode2 = ((TreeNode[]) currentNode2.children)[(buffer >>> (stringsByte - 8)) & 0xff];
                if ((TreeNode[]) currentNode2.children == null) {
                    hex.write(currentNode2.symbol);
                    stringsByte -= currentNode2.terminalBits;
                    currentNode2 = currentNode;
                } else {
                    stringsByte -= 8;
                }
            }
        }
        // Left-over bits are padded on the right to 8 for one more lookup. Decoding stops at a
        // branch node or a code longer than the bits left, which treats them as padding.
        while (stringsByte > 0) {
            TreeNode node = ((TreeNode[]) currentNode2.children)[(buffer << (8 - stringsByte)) & 0xff];
            TreeNode[] children = (TreeNode[]) node.children;
            int nodeBits = node.terminalBits;

            if (children != null || nodeBits > stringsByte) {
                break;
            }
            hex.write(node.symbol);
            stringsByte -= nodeBits;
            currentNode2 = currentNode;
        }
        byte[] byteArray = hex.toByteArray();
        return TimeSourceLock.fromBytes(byteArray);
    }

    /**
     * Reads an integer whose first part is in the given byte and which may be followed by more
     * bytes with the rest of the value.
     *
     * @param firstByte byte starting the value.
     * @param prefixMask bits of the first byte that hold the value.
     * @return full integer value.
     */
    public final int readInt(int firstByte, int prefixMask) {
        int prefix = firstByte & prefixMask;
        // A prefix below the mask is the whole value. A prefix equal to the mask means more bytes
        // follow, 7 bits each, lowest group first. For example, with mask 0x1f, the bytes 0x1f,
        // 0x9a, 0x0a give 31 + 26 + (10 << 7) = 1337.
        if (prefix < prefixMask) {
            return prefix;
        }

        long result = prefixMask;
        for (int shift = 0; ; shift += 7) {
            // More than five continuation bytes would shift beyond 32 bits, so the value is
            // rejected before any further byte is read.
            if (shift > 28) {
                FrameReader.protocolError("HPACK integer too large");
                throw null;
            }
            byte readByte = source.readByte();
            int i = readByte & 0xff;
            if ((readByte & 0x80) == 0) {
                result += ((long) i) << shift;
                // The sum is kept in a long so an overflow past Integer.MAX_VALUE is caught
                // instead of wrapping negative.
                if (result > Integer.MAX_VALUE) {
                    FrameReader.protocolError("HPACK integer too large");
                    throw null;
                }
                return (int) result;
            }
            result += ((long) (readByte & 0x7f)) << shift;
            if (result > Integer.MAX_VALUE) {
                FrameReader.protocolError("HPACK integer too large");
                throw null;
            }
        }
    }
}

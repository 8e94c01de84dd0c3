/*
 * Flattens a list of fe.b_2 key/value pairs into an array of byte arrays laid out key, value, key,
 * value. Values whose key equals the marker v4_2.b are then decoded by q8.d_2.d as text in charset
 * o8.c_2.a. If a marker value contains a comma, the array is rebuilt longer, and each
 * comma-separated piece becomes its own pair with the same key.
 */
package de;

import ce.v4_2;

import java.util.ArrayList;
import java.util.logging.Logger;

public abstract class u_2 {
    static {
        Logger.getLogger(u_2.class.getName());
    }

    public static byte[][] a(ArrayList list) {
        int length = list.size() * 2;
        byte[][] serialized = new byte[length][];
        int size = list.size();
        int pos = 0;
        int index = 0;
        // Each item fills two slots: for three items the keys land at 0, 2 and 4 and the values at
        // 1, 3 and 5.
        while (index < size) {
            Object item = list.get(index);
            index++;
            fe.b_2 header = (fe.b_2) item;
            int valuePos = pos + 1;
            serialized[pos] = header.a.r();
            pos += 2;
            serialized[valuePos] = header.b.r();
        }
        byte[] marker = v4_2.b;
        for (int keyPos = 0; keyPos < length; keyPos += 2) {
            byte[] key = serialized[keyPos];
            int valuePos = keyPos + 1;
            byte[] value = serialized[valuePos];
            if (v4_2.a(key, marker)) {
                for (int k = 0; k < value.length; k++) {
                    // a comma joins several values, which are split into separate entries
                    if (value[k] == 44) {
                        // Pairs before keyPos are copied as they are; any marker values among them
                        // were already decoded in place by earlier passes of the outer loop.
                        ArrayList expanded = new ArrayList<>(length + 10);
                        for (int copied = 0; copied < keyPos; copied++) {
                            expanded.add(serialized[copied]);
                        }
                        for (; keyPos < length; keyPos += 2) {
                            byte[] entryKey = serialized[keyPos];
                            byte[] entryValue = serialized[keyPos + 1];
                            if (!v4_2.a(entryKey, marker)) {
                                expanded.add(entryKey);
                                expanded.add(entryValue);
                            } else {
                                int start = 0;
                                // Letting end reach entryValue.length closes the last piece. "a,b"
                                // gives "a" and "b", while "a," gives "a" and an empty piece, each
                                // decoded and paired with the marker key.
                                for (int end = 0; end <= entryValue.length; end++) {
                                    if (end == entryValue.length || entryValue[end] == 44) {
                                        byte[] decoded = q8.d_2.d.a(new String(entryValue, start, end - start, o8.c_2.a));
                                        expanded.add(entryKey);
                                        expanded.add(decoded);
                                        start = end + 1;
                                    }
                                }
                            }
                        }
                        // Returning here ends processing, since the inner loop has already handled
                        // every remaining pair.
                        return (byte[][]) expanded.toArray(new byte[0][]);
                    }
                }
                // Without a comma, the whole value is decoded and replaces the original slot.
                serialized[valuePos] = q8.d_2.d.a(new String(value, o8.c_2.a));
            }
        }
        return serialized;
    }
}

/*
 * Buffers an image stream through a pooled BufferedStream and marks its start, so readers can
 * reset to byte 0 after peeking at the header; past 5,242,880 bytes the mark may be lost.
 */
package com.bumptech.glide.load.data;

import bitmaps.BufferedStream;

import com.google.android.gms.internal.ads.gg0;

import java.io.InputStream;

/**
 * Wraps an image stream so it can be read more than once: z is the BufferedStream, marked at its
 * start with a 5 MiB limit.
 */
public class h_2 {
    /** How far the stream can be read and still be rewound. */
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    public final Object z;

    public h_2(InputStream source, gg0 arrayPool) {
        BufferedStream stream = new BufferedStream(source, arrayPool);
        stream.mark(MARK_READ_LIMIT);
        this.z = stream;
    }
}

/*
 * Adapts an sh.g_2 buffer to the ce.c_2 reader interface, so reads, skips, bulk copies and stream
 * output all go to that one buffer. Running out of data is logged through qa.e_2.i instead of
 * thrown. When that happens, single-byte reads yield 0 and bulk reads stop early, leaving the rest
 * of the destination as it was. Slicing with m builds a new buffer and wraps it in its own p_2.
 */
package de;

import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public final class p_2 extends ce.c_2 {
    public final sh.g_2 y;

    public p_2(sh.g_2 buffer) {
        this.y = buffer;
    }

    @Override
    public final void close() {
        this.y.d();
    }

    @Override
    public final int z() {
        try {
            // makes the EOFException that the buffer may raise catchable here
            if (false) {
                throw (EOFException) null;
            }
            // Masks to 0..255, so a stored byte of -1 comes back as 255 rather than a negative
            // int.
            return this.y.readByte() & 255;
        } catch (EOFException e) {
            qa.e_2.i(e.getMessage());
            return 0;
        }
    }

    @Override
    public final void I(int count) {
        try {
            // makes the EOFException that the buffer may raise catchable here
            if (false) {
                throw (EOFException) null;
            }
            this.y.skip(count);
        } catch (EOFException e) {
            qa.e_2.i(e.getMessage());
        }
    }

    @Override
    public final void v(ByteBuffer byteBuffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void y(byte[] dest, int offset, int length) {
        // A read may return fewer bytes than asked. For length 10 and reads of 6 then 4, offset
        // moves to 6 and length drops to 4, then length reaches 0 and the loop ends.
        while (length > 0) {
            int read = this.y.read(dest, offset, length);
            if (read == -1) {
                // The message carries how many bytes were still missing.
                qa.e_2.i(j1.a_2.h(length, "EOF trying to read ", " bytes"));
                return;
            } else {
                length -= read;
                offset += read;
            }
        }
    }

    @Override
    public final ce.c_2 m(int length) {
        // The slice gets a fresh buffer filled by q from this one, plus its own p_2 wrapper, so
        // reading or closing it goes through that new buffer.
        sh.g_2 copy = new sh.g_2();
        copy.q(length, this.y);
        return new p_2(copy);
    }

    @Override
    public final int H() {
        // The buffer's z count is narrowed with a plain cast.
        return (int) this.y.z;
    }

    @Override
    public final void r(OutputStream outputStream, int length) throws IOException {
        this.y.X(outputStream, length);
    }
}

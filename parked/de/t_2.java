/*
 * Tracks one stream's outbound flow-control window and its queue of pending bytes, and writes that
 * data in chunks through the transport's writer. Each chunk is charged against both this window
 * and the transport's shared window, the t_2 held in g.e. Each chunk also lowers the allocation's
 * queued-byte count, which can fire its ready callback once the count drops below 32768. c decides
 * how much may go out now, b does the chunked writing, and a adjusts a window.
 */
package de;

import ce.b1_2;

import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.measurement.c5_2;

import java.io.IOException;

public final class t_2 {
    public final i_2 e;
    public boolean f;
    public int d;
    public final i6.m_2 g;
    /**
     * Bytes waiting to be sent, which c drains as the windows allow.
     */
    public final sh.g_2 a = new sh.g_2();
    public int c;
    public final int b;

    public t_2(i6.m_2 transport, int streamId, int window, i_2 allocation) {
        this.g = transport;
        this.f = false;
        this.b = streamId;
        this.c = window;
        this.e = allocation;
    }

    /**
     * Negative deltas are always applied. A positive delta that would pass Integer.MAX_VALUE is
     * refused: with c = MAX_VALUE - 5 and delta 10, MAX_VALUE - 10 < c, so the overflow is
     * reported and 0 returned with c unchanged.
     */
    public final int a(int delta) {
        if (delta <= 0 || Integer.MAX_VALUE - delta >= this.c) {
            return this.c += delta;
        }
        j.u_2.c(this.b, "Window size overflow for stream: ");
        return 0;
    }

    public final void b(int length, sh.g_2 source, boolean endOfStream) {
        do {
            // Each pass writes at most the writer's per-write limit. With length 40000 and a limit
            // of 16384, the chunks are 16384, 16384 and 7232. Because this is a do-while, a length
            // of 0 still makes one zero-length write.
            int min = Math.min(length, ((d_2) this.g.d).z.y.B);
            ((t_2) this.g.e).a(-min);
            a(-min);
            try {
                // makes the IOException that the writer may raise catchable here
                if (false) {
                    throw (IOException) null;
                }
                d_2 writer = (d_2) this.g.d;
                boolean last = false;
                // The end-of-stream flag goes only on the chunk that empties source.
                if (source.z == min && endOfStream) {
                    last = true;
                }
                writer.d(last, this.b, source, min);
            } catch (IOException e) {
                a2.h_2.p(e);
                return;
            }
            b1_2 state = this.e;
            boolean becameReady = false;
            // The queued count is adjusted under state.b's lock, but g() is called only after
            // leaving it.
            synchronized (state.b) {
                c5_2.r("onStreamAllocated was not called, but it seems the stream is active", state.f);
                int queued = state.e;
                // Readiness is reported only when the count crosses from 32768 or more to below
                // it, not on every write.
                boolean wasReady = queued < 32768;
                state.e = queued - min;
                boolean isReady = state.e < 32768;
                if (!wasReady && isReady) {
                    becameReady = true;
                }
            }
            if (becameReady) {
                state.g();
            }
            length -= min;
        } while (length > 0);
    }

    public final void c(int length, u9_2 writeCounter) {
        i6.m_2 transport = this.g;
        // The send size is bounded by the caller's limit and both windows. For example, with
        // length 100, own window 60, shared window 80 and 150 bytes pending, one 60-byte partial
        // write is made, the own window becomes 0, and the loop returns.
        int min = Math.min(length, Math.min(this.c, ((t_2) transport.e).c));
        int written = 0;
        while (true) {
            sh.g_2 pending = this.a;
            if (pending.z <= 0 || min <= 0) {
                return;
            }
            // The end-of-stream flag f is passed only when the whole pending buffer fits in this
            // pass.
            if (min >= pending.z) {
                int size = (int) pending.z;
                written += size;
                b(size, pending, this.f);
            } else {
                written += min;
                b(min, pending, false);
            }
            // Counts each write pass in the caller's counter.
            writeCounter.z++;
            // Each b call shrinks both windows, so the bound is recomputed after every pass.
            min = Math.min(length - written, Math.min(this.c, ((t_2) transport.e).c));
        }
    }
}

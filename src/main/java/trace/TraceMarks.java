/*
 * Emits a named marker to Android's system trace.
 */
package trace;

import android.os.Trace;

/**
 * Trace sections around transport calls; impl is the active tracer.
 */
public final class TraceMarks {
    /** The tracer in use. */
    public static final TraceMarks impl = new TraceMarks();

    private TraceMarks() {
    }

    /** Opens a trace section for an outgoing request. */
    public static void begin() {
        // The section is ended straight after it begins, so it records a zero-length span named
        // ClientStream.start.
        Trace.beginSection("ClientStream.start");
        Trace.endSection();
    }
}

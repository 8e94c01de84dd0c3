/*
 * Task for an executor. It evaluates a block once and hands its value, or the error it throws, to
 * a completer, with the work wrapped in an Android trace section.
 */
package operations;

import android.os.Trace;

import futures.CompleterState;

import kotlin.jvm.functions.Function0;

/**
 * Runs an operation's block inside a trace section named bundleId and completes the completer
 * with its result or its error.
 */
public final class BlockRunnable implements Runnable {
    public final PendingResult pendingResult;
    public final String bundleId;
    public final Function0 block;
    public final Object state;
    public final CompleterState completer;
    public final int kind;

    public BlockRunnable(PendingResult pendingResult, String bundleId, Function0 block, Object state, CompleterState completer, int kind) {
        this.pendingResult = pendingResult;
        this.bundleId = bundleId;
        this.block = block;
        this.state = state;
        this.completer = completer;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Android rejects trace section names longer than 127 characters, so longer ids are cut; a
        // 200-character id keeps its first 127.
        Trace.beginSection(bundleId.length() > 127 ? bundleId.substring(0, 127) : bundleId);
        try {
            completer.set(block.invoke());
        } catch (Throwable error) {
            completer.setException(error);
        } finally {
            // Ends the section in every case, so each beginSection on this thread has a matching
            // end.
            Trace.endSection();
        }
    }
}

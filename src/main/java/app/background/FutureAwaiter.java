/*
 * Moves the outcome of a ListenableFuture into a CancellableContinuation when run is called. A
 * cancelled future cancels the continuation, a completed value resumes it as success, and an
 * ExecutionException resumes it with a failure built from the exception's cause. The two kinds
 * differ in how they wait. Kind 0 loops on get and ignores interrupts, while the other kind uses
 * FutureResults.getUninterruptibly. They also differ in how a null cause is reported. A future
 * that is not yet done blocks the thread that calls run.
 */
package app.background;

import java.util.Objects;
import java.util.concurrent.ExecutionException;

import kotlin.KotlinNullPointerException;

import com.google.common.util.concurrent.ListenableFuture;
import kotlinx.coroutines.CancellableContinuation;
import futures.FutureResults;
import internal.StringUtils;

public final class FutureAwaiter implements Runnable {
    /**
     * 0 selects the inline wait loop. Any other value selects the FutureResults path.
     */
    public final int kind;
    public final ListenableFuture future;
    public final CancellableContinuation continuation;

    public FutureAwaiter(ListenableFuture future, CancellableContinuation continuation, int kind) {
        this.kind = kind;
        this.future = future;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    if (!future.isCancelled()) {
                        boolean interrupted = false;
                        try {
                            Object result;
                            try {
                                // Wait for the result without giving up on interrupts
                                while (true) {
                                    try {
                                        result = future.get();
                                        break;
                                    } catch (InterruptedException e) {
                                        interrupted = true;
                                    }
                                }
                            } finally {
                                // Runs even when get throws ExecutionException, so the thread's
                                // interrupt status is restored before the continuation is resumed.
                                if (interrupted) {
                                    Thread.currentThread().interrupt();
                                }
                            }
                            // A raw value passed to resumeWith is read as a successful Result,
                            // while createFailure below wraps the error as a failed one.
                            continuation.resumeWith(result);
                        } catch (ExecutionException e) {
                            Throwable cause = e.getCause();
                            // A null cause makes requireNonNull throw NullPointerException out of
                            // run. On that path the continuation is not resumed.
                            Objects.requireNonNull(cause);
                            continuation.resumeWith(kotlin.ResultKt.createFailure(cause));
                        }
                        return;
                    }
                    // Cancels without a cause.
                    continuation.cancel(null);
                    return;
                }
            default:
                {
                    if (future.isCancelled()) {
                        continuation.cancel(null);
                    } else {
                        try {
                            continuation.resumeWith(FutureResults.getUninterruptibly(future));
                        } catch (ExecutionException e) {
                            Throwable cause = e.getCause();
                            // Here a null cause is reported as a KotlinNullPointerException, whose
                            // stack trace first goes through sanitizeStackTrace with the
                            // StringUtils class name.
                            if (cause == null) {
                                KotlinNullPointerException npe = new KotlinNullPointerException();
                                StringUtils.sanitizeStackTrace(npe, StringUtils.class.getName());
                                throw npe;
                            }
                            continuation.resumeWith(kotlin.ResultKt.createFailure(cause));
                        }
                    }
                    return;
                }
        }
    }
}

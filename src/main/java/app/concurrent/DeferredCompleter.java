/*
 * Passes a coroutine Deferred's outcome to a callback future. Registered as the source's
 * completion handler, it maps the completion cause onto completerState.
 */
package app.concurrent;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.coroutines.SingleSource;
import app.futures.CompleterState;

/**
 * Completion handler that passes a source's outcome to a callback future: its value, its
 * cancellation or its failure.
 */
public final class DeferredCompleter implements Function1<Throwable, Unit> {
    public final CompleterState completerState;
    public final SingleSource source;

    public DeferredCompleter(CompleterState completerState, SingleSource source) {
        this.completerState = completerState;
        this.source = source;
    }

    @Override
    public Unit invoke(Throwable cause) {
        // A null cause means normal completion, so the completed value can be read here.
        if (cause == null) {
            completerState.set(source.getCompleted());
        } else if (cause instanceof CancellationException) {
            completerState.setCancelled();
        } else {
            completerState.setException(cause);
        }
        return Unit.INSTANCE;
    }
}

package app.futures;

import java.util.concurrent.CompletableFuture;

/**
 * Completed when the work behind a callback future has been cancelled or has finished.
 */
public final class CancellationFuture extends CompletableFuture<Void> {
}

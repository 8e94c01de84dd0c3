/*
 * Future whose completer is given at construction; completion goes through the inherited set and
 * setException.
 */
package futures;

/**
 * A future completed by its CompleterState.
 */
public final class ListenableFuture extends PendingFuture<Object> {
    public final CompleterState completer;

    public ListenableFuture(CompleterState completer) {
        this.completer = completer;
    }
}

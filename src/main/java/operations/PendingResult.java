package operations;

import androidx.lifecycle.f0_2;

import futures.ListenableFuture;

/**
 * Result of an operation run on a background executor: its state, which starts as KEY (in
 * progress), and the future that the operation's block completes.
 */
public class PendingResult {
    public static final Object KEY = new Object() {
        @Override
        public String toString() {
            return "IN_PROGRESS";
        }
    };

    public final f0_2 state;
    public final ListenableFuture future;

    public PendingResult(f0_2 state, ListenableFuture future) {
        this.state = state;
        this.future = future;
    }
}

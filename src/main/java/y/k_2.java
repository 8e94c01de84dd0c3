package y;

import androidx.concurrent.futures.ResolvableFuture;

/** The future handed out for a callback; its value is set through a completer ({@link h_2}). */
public final class k_2 {
    /** The underlying future. */
    public final ResolvableFuture<Object> z = ResolvableFuture.create();
}

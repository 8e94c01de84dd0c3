/*
 * Coroutine dispatcher over a Handler: the public constructor makes the posting variant, which
 * builds its immediate twin once over the same handler, and getImmediate returns that twin.
 * isDispatchNeeded decides whether dispatch is called, and dispatch always posts the block to the
 * handler.
 */
package lg;

import android.os.Handler;
import android.os.Looper;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The main-thread dispatcher (kotlinx.coroutines' HandlerContext): posts work to {@link #A}, a
 * Handler on the main looper. {@link #C} is the "immediate" variant that runs at once when
 * already on the main thread.
 */
public final class d_2 extends MainCoroutineDispatcher {
    /** The handler the work is posted to. */
    public final Handler A;

    /** Whether work already on the handler's thread runs at once instead of being posted. */
    public final boolean B;

    /** The immediate variant of this dispatcher (itself when this one is immediate). */
    public final d_2 C;

    /** Builds the dispatcher and its immediate variant over the handler. */
    public d_2(Handler handler) {
        this(handler, false);
    }

    private d_2(Handler handler, boolean invokeImmediately) {
        this.A = handler;
        this.B = invokeImmediately;
        // The immediate instance sets C to itself, which ends the recursion after one extra
        // object.
        this.C = invokeImmediately ? this : new d_2(handler, true);
    }

    @Override
    public MainCoroutineDispatcher getImmediate() {
        return C;
    }

    @Override
    public boolean isDispatchNeeded(CoroutineContext context) {
        // Example: the immediate variant, asked on the handler's own looper thread, returns false
        // and the block runs inline; the posting variant always returns true.
        return !B || Looper.myLooper() != A.getLooper();
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        A.post(block);
    }

    @Override
    public String toString() {
        return B ? "Dispatchers.Main.immediate" : "Dispatchers.Main";
    }
}

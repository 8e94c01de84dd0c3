/*
 * Posts its callbacks to the main thread on the first draw, then posts the SwitchRunnable behind
 * them. Later draws do nothing once state.done is set.
 */
package draw;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewTreeObserver;

import app.task.SwitchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs callbacks once, when the view draws its first frame. After that a kind-5 SwitchRunnable
 * on the main thread marks the first draw, removes this listener and drops the callbacks.
 */
public class FirstDrawListener implements ViewTreeObserver.OnDrawListener {
    public final View view;
    public final State state = new State();
    /**
     * Bound to the main looper, so the callbacks run on the main thread whatever thread calls
     * onDraw.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FirstDrawListener(View view, Runnable callback) {
        this.view = view;
        state.callbacks.add(callback);
    }

    /** Whether the first draw has been handled, and the callbacks still to run. */
    public static final class State {
        public boolean done;
        public final List<Runnable> callbacks = new ArrayList<>();
    }

    @Override
    public void onDraw() {
        if (state.done) {
            return;
        }
        for (Runnable callback : new ArrayList<>(state.callbacks)) {
            // Each post goes to the very front, so callbacks run in reverse order. With A then B,
            // B runs first, and both run before the SwitchRunnable posted below.
            mainHandler.postAtFrontOfQueue(callback);
        }
        mainHandler.post(new SwitchRunnable(5, this, this));
    }
}

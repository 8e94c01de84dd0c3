/*
 * Pre-draw gate for a view: while the holder's condition says to keep, each frame is cancelled.
 * The first frame it allows also detaches the listener, so the check never runs again.
 */
package s0;

import android.view.View;
import android.view.ViewTreeObserver;

import app.delegate.DelegateHolder;

/**
 * Holds back drawing of the splash content while the holder's keep-on-screen condition (its
 * second field) asks for it; once it no longer does, the listener removes itself.
 */
public class a_2 implements ViewTreeObserver.OnPreDrawListener {
    public final DelegateHolder holder;
    public final View view;
    public final int kind;

    public a_2(DelegateHolder holder, View view, int kind) {
        this.holder = holder;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        if (((w0.b_2) holder.second).shouldKeepOnScreen()) {
            // Returning false cancels this draw pass, and the listener stays registered, so the
            // condition is checked again on the next attempt.
            return false;
        }
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }
}

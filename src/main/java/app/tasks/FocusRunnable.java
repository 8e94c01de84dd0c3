/*
 * Runnable meant for posting that holds a kind, a context and a view; run acts only for kind 26
 * and does nothing for any other kind.
 */
package app.tasks;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A posted UI step selected by kind; kind 26 focuses a text field and opens the keyboard for it.
 */
public final class FocusRunnable implements Runnable {
    private final int kind;
    private final Context context;
    private final View view;

    public FocusRunnable(int kind, Context context, View view) {
        this.kind = kind;
        this.context = context;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 26) {
            // Focus comes first because showSoftInput targets the view that holds input focus;
            // SHOW_IMPLICIT marks the request as not coming directly from the user.
            view.requestFocus();
            InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getSystemService may return null; then only the focus changes.
            if (keyboard != null) {
                keyboard.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}

/*
 * Adapts a listener written against the u1_2 wrapper to AndroidX insets dispatch: the default
 * method wraps the incoming insets, calls k, and unwraps k's result.
 */
package v0;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Listener that applies window insets to a view and returns what is left for its children
 * (k); as an AndroidX {@link OnApplyWindowInsetsListener} it can be set on views directly.
 */
public interface q_2 extends OnApplyWindowInsetsListener {

    u1_2 k(View view, u1_2 insets);

    @Override
    default WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        u1_2 remaining = k(view, new u1_2(insets));
        // A null result from k passes the original insets on to the children unchanged.
        return remaining != null ? remaining.insets : insets;
    }
}

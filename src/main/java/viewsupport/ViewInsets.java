/*
 * After setting the listener, it requests insets, which makes the view dispatch them again, so the
 * listener sees current values right away.
 */
package viewsupport;

import android.view.View;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Window insets helpers. */
public final class ViewInsets {
    private ViewInsets() {
    }

    /** Sets the listener that receives the view's window insets and asks for them at once. */
    public static void setInsetsListener(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
        ViewCompat.requestApplyInsets(view);
    }
}

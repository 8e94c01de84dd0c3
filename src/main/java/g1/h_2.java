/*
 * Keeps a fixed reference to the text view it works on.
 */
package g1;

import android.widget.TextView;

/**
 * Helper bound to one text view.
 */
public class h_2 {
    public final TextView textView;

    public h_2(TextView textView) {
        this.textView = textView;
    }
}

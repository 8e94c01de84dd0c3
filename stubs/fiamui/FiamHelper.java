// Stand-in for the in-app messaging SDK's ID callback (the SDK is not available here).
package fiamui;

import android.widget.TextView;

/** Shows the in-app messaging ID in a text view once it is known. */
public final class FiamHelper {
    private final TextView target;

    /** The kind is the callback's role in the SDK; the developer settings pass 5 (show the ID). */
    public FiamHelper(TextView target, int kind) {
        this.target = target;
    }

    /** Puts the ID into the text view. */
    public void onId(String id) {
        target.setText(id);
    }
}

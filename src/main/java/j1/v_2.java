/*
 * Base fragment that passes short-named calls on to the AndroidX Fragment methods.
 */
package j1;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The app's fragment base (AndroidX Fragment) with the short names its callers use.
 */
public class v_2 extends Fragment {
    public v_2() {
        super();
    }

    public v_2(int contentLayoutId) {
        // The fragment inflates this layout as its view.
        super(contentLayoutId);
    }

    /** Sets the fragment's arguments (setArguments). */
    public void Q(Bundle arguments) {
        // Throws IllegalStateException once the fragment is added and its manager's state is
        // saved.
        setArguments(arguments);
    }

    /** The context of the fragment's host (requireContext). */
    public final android.content.Context N() {
        // Throws IllegalStateException when the fragment is not attached.
        return requireContext();
    }

    /** The activity of the fragment (requireActivity). */
    public final androidx.fragment.app.FragmentActivity L() {
        return requireActivity();
    }

    /** True while the fragment is shown (isVisible). */
    public boolean q() {
        // True only when the fragment is added and not hidden, and its view is attached and
        // visible.
        return isVisible();
    }

    /** Delivers an activity result to the fragment (onActivityResult). */
    @SuppressWarnings("deprecation")
    public void t(int requestCode, int resultCode, Intent data) {
        // Calls onActivityResult directly, so a subclass override receives the result.
        onActivityResult(requestCode, resultCode, data);
    }
}

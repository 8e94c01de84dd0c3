/*
 * Adapts AndroidX back handling to an optional Kotlin function: the enabled flag goes to
 * OnBackPressedCallback, and a back press runs the function with this callback as its argument.
 */
package backpress;

import androidx.activity.OnBackPressedCallback;

/**
 * Back press callback that hands itself to a Kotlin function when back is pressed. Subclasses
 * built without a function handle the press themselves.
 */
public class BackCallback extends OnBackPressedCallback {
    public final kotlin.jvm.functions.Function1 onBackPressed;

    public BackCallback(boolean enabled, kotlin.jvm.functions.Function1 onBackPressed) {
        super(enabled);
        this.onBackPressed = onBackPressed;
    }

    protected BackCallback(boolean enabled) {
        this(enabled, null);
    }

    @Override
    public void handleOnBackPressed() {
        // With no function set, the press is taken and nothing is done, because an enabled
        // callback still handles back in the dispatcher.
        if (onBackPressed != null) {
            // The function's return value is ignored.
            onBackPressed.invoke(this);
        }
    }
}

/*
 * Back callback whose handling is given as a function. The function receives this callback itself,
 * and c runs the same path without a real back press.
 */
package e;

import kotlin.jvm.functions.Function1;

/**
 * A back-press callback (an androidx OnBackPressedCallback, bound to its owner's lifecycle) that
 * hands itself to a function when back is pressed. Starts enabled.
 */
public final class y_2 extends backnav.BackPressHandler implements binding.LifecycleBinding {
    private final Function1<Object, ?> onBackPressed;

    public y_2(Function1 onBackPressed) {
        // true makes it enabled from the start, so it takes back presses as soon as it is
        // registered.
        super(true);
        this.onBackPressed = onBackPressed;
    }

    @Override
    public void handleOnBackPressed() {
        onBackPressed.invoke(this);
    }

    /** Runs the back action now, as if back had been pressed (handleOnBackPressed). */
    public final void c() {
        handleOnBackPressed();
    }
}

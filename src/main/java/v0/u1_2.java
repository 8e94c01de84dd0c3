/*
 * Wrapper handed to q_2 listeners. The constructor copies the consumed flag into a companion r1_2,
 * so that flag reflects the insets as they were when wrapped. The four accessors read the system
 * window insets directly, and equality and hashing delegate to the wrapped insets, so two wrappers
 * of equal insets compare equal.
 */
package v0;

import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets handed to insets listeners (a real {@link WindowInsetsCompat} in {@link #insets}).
 * {@link #a} is the insets' implementation side; a() to d() are the system window insets
 * (bottom, left, right, top); {@link #b} is the consumed value a listener returns when nothing
 * remains for child views.
 */
public final class u1_2 {
    /** Insets that have been used up. */
    public static final u1_2 b = new u1_2(WindowInsetsCompat.CONSUMED);

    public final WindowInsetsCompat insets;
    public final r1_2 a;

    public u1_2(WindowInsetsCompat insets) {
        this.insets = insets;
        this.a = new r1_2();
        this.a.consumed = insets.isConsumed();
        this.a.insets = insets;
    }

    /** Bottom system window inset in pixels. */
    public final int a() {
        return insets.getSystemWindowInsetBottom();
    }

    /** Left system window inset in pixels. */
    public final int b() {
        return insets.getSystemWindowInsetLeft();
    }

    /** Right system window inset in pixels. */
    public final int c() {
        return insets.getSystemWindowInsetRight();
    }

    /** Top system window inset in pixels. */
    public final int d() {
        return insets.getSystemWindowInsetTop();
    }

    @Override
    public boolean equals(Object other) {
        // Only another u1_2 can be equal; a bare WindowInsetsCompat always compares false.
        return other instanceof u1_2 && insets.equals(((u1_2) other).insets);
    }

    @Override
    public int hashCode() {
        return insets.hashCode();
    }
}

/*
 * Static helper whose b() throws Kotlin's NoWhenBranchMatchedException, the same error a Kotlin
 * when raises for an unhandled value.
 */
package app.callbacks;

import kotlin.NoWhenBranchMatchedException;

/**
 * Fails a switch over an enum that met a constant it does not handle.
 */
public final class t_2 {
    private t_2() {
    }

    /** Always throws NoWhenBranchMatchedException. */
    public static void b() {
        throw new NoWhenBranchMatchedException();
    }
}

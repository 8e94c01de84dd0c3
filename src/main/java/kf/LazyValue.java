/*
 * Provides lazy initialization under a second name, with all behaviour taken from j_2.
 */
package kf;

import kotlin.jvm.functions.Function0;

/** A value computed once on first use; the same as {@link j_2}. */
public class LazyValue extends j_2 {

    /** Builds the lazy value around the function that computes it. */
    public LazyValue(Function0<?> initializer) {
        // The function runs at most once, on the first getValue, under the rules of j_2.
        super(initializer);
    }
}

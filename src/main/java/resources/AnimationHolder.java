/*
 * Each thread gets its own slot, which starts null because no initial value is supplied.
 */
package resources;

import android.util.TypedValue;

/**
 * Per-thread scratch value for resource lookups.
 */
public final class AnimationHolder {
    public static final ThreadLocal<TypedValue> threadLocal = new ThreadLocal<>();

    private AnimationHolder() {
    }
}

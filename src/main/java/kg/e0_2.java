/*
 * Holds the app's wrapper around Dispatchers.Default.
 */
package kg;

import kotlinx.coroutines.Dispatchers;

/** Holder of the default dispatcher (Dispatchers.Default) for CPU work. */
public final class e0_2 {
    /** The default dispatcher. */
    public static final rg.e_2 a = new rg.e_2(Dispatchers.getDefault());

    private e0_2() {
    }
}

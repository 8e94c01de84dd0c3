/*
 * Creates the main dispatcher once, when the class loads, over a Handler bound to the main looper.
 */
package pg;

import android.os.Handler;
import android.os.Looper;

/** Holder of the main-thread dispatcher (Dispatchers.Main). */
public final class m_2 {
    /** The main dispatcher; its field C is Dispatchers.Main.immediate. */
    public static final lg.d_2 a = new lg.d_2(new Handler(Looper.getMainLooper()));

    private m_2() {
    }
}

// Stand-in for the app instance of the sessions SDK (no Firebase here).
package za;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's app instance: {@link #j} holds the listeners told when the app goes to the background. */
public final class m_2 {
    public final List<Object> j = new CopyOnWriteArrayList<>();
    private volatile boolean deleted;

    /** Checks that the instance is still usable. */
    public void a() {
        if (deleted) {
            throw new IllegalStateException("app instance was deleted");
        }
    }
}

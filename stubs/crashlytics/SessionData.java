// Stand-in for the crash-reporting SDK's session state.
package crashlytics;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The current crash-reporting session; active is true while a crash is being handled.
 */
public final class SessionData {
    public final AtomicBoolean active = new AtomicBoolean(false);
}

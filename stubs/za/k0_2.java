// Stand-in for the session generator of the sessions SDK.
package za;

import java.util.UUID;

/** Makes new sessions with random ids. */
public final class k0_2 {
    /** A new session that follows the current one (null when there is none). */
    public j0_2 a(j0_2 current) {
        return new j0_2(UUID.randomUUID().toString().replace("-", ""), current == null ? 0 : current.index + 1);
    }
}

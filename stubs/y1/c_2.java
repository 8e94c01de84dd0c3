// Stand-in for the topics manager of the privacy sandbox (not available here).
package y1;

import java.util.Collections;

/** Gives the ad topics of the user; without the topics service there are none. */
public final class c_2 {
    /** The topics for the request: an empty list. Never suspends. */
    public Object o(a2.b_2 request, of.c_2 continuation) {
        // TopicsManager.getTopics returns a GetTopicsResponse, not a bare empty list.
        return Collections.emptyList();
    }
}

/*
 * Mutable holder; both fields stay null until a query fills them.
 */
package j3;

import app.work.WorkState;

/**
 * The id and state of one unit of background work, as read by the work-name query.
 */
public final class IdAndState {
    public String id;
    public WorkState state;
}

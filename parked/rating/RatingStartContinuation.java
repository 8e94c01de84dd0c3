/*
 * Suspension frame for RatingPrompter.start, holding the resume label, a spilled long and the
 * resumed value; resuming re-enters start.
 */
package rating;

import coroutine.SuspendFrame;

public final class RatingStartContinuation extends SuspendFrame {
    public int label;
    public long spilledLong;
    public Object result;
    public final RatingPrompter prompter;

    public RatingStartContinuation(RatingPrompter ratingPrompter, SuspendFrame continuation) {
        super(continuation);
        this.prompter = ratingPrompter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit while keeping its low bits; start is re-entered with 0 and null.
        this.label |= Integer.MIN_VALUE;
        return this.prompter.start(0L, null, this);
    }
}

/*
 * Suspension frame for RatingPrompter.check, holding the resumed value, the resume label and
 * spilled host and int locals; resuming re-enters check.
 */
package rating;

import coroutine.SuspendFrame;

import ui.HostScreen;

public final class RatingPromptContinuation extends SuspendFrame {
    public Object result;
    public int label;
    public HostScreen spilledHost;
    public int spilledInt;
    public final RatingPrompter prompter;

    public RatingPromptContinuation(RatingPrompter ratingPrompter, SuspendFrame continuation) {
        super(continuation);
        this.prompter = ratingPrompter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets label's sign bit while keeping its low bits, then re-enters check with a null host.
        this.label |= Integer.MIN_VALUE;
        return this.prompter.check(null, this);
    }
}

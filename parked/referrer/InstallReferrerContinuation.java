/*
 * Continuation that stores the resume value and re-enters owner.loadDetails with itself.
 */
package referrer;

import coroutines.Continuation;

public final class InstallReferrerContinuation extends Continuation {
    public Object result;
    public int label;
    public final BraleTorFactory owner;

    public InstallReferrerContinuation(BraleTorFactory databaseReferrerStore, Continuation continuation) {
        super(continuation);
        this.owner = databaseReferrerStore;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadDetails(this);
    }
}

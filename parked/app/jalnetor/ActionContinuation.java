/*
 * Resumption record for FileDownloadHelper.handlePendingDownload: invokeSuspend saves the resumed
 * result, sets the top bit of flags, then calls that method again with this continuation.
 */
package app.jalnetor;

import app.continuation.Completion;
import app.coroutines.Continuation;

public final class ActionContinuation extends Continuation {
    public int flags;
    public String name;
    public Object result;

    public ActionContinuation(Completion completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.flags |= -2147483648;
        return FileDownloadHelper.handlePendingDownload(null, this);
    }
}

/*
 * Resumption state for DeleteOutdatedAudiosWorker.doWork, keeping the value it was resumed with.
 */
package app.audio2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.audio.offline.DeleteOutdatedAudiosWorker;

public final class DeleteOutdatedAudiosState extends ContinuationImpl {

    public final DeleteOutdatedAudiosWorker worker;
    public Object result;
    public int stateIndex;

    public DeleteOutdatedAudiosState(DeleteOutdatedAudiosWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of stateIndex before doWork is called again with this continuation.
        this.stateIndex |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}

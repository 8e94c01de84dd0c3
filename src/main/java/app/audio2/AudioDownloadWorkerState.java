/*
 * Resumption state for AudioDownloadWorker.doWork, keeping the resume result and a state index.
 */
package app.audio2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker;

public final class AudioDownloadWorkerState extends ContinuationImpl {

    public AudioDownloadWorker currentWorker;
    public final AudioDownloadWorker worker;
    public Object result;
    public int stateIndex;

    public AudioDownloadWorkerState(AudioDownloadWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Here the sign bit goes into stateIndex itself before doWork is re-entered with this
        // continuation.
        this.stateIndex |= Integer.MIN_VALUE;
        return this.worker.doWork(this);
    }
}

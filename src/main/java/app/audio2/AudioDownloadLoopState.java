/*
 * Holds the state of AudioDownloadWorker.downloadAudios across suspensions: the iterator over
 * entries, the current DownloadState and audio, and the last resume result.
 */
package app.audio2;

import app.audio.DownloadState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.audio.offline.AudioDownloadWorker;

import java.util.Iterator;

public final class AudioDownloadLoopState extends ContinuationImpl {

    public AudioDownloadInfo currentAudio;
    public Iterator iterator;
    public int stateBits;
    public DownloadState currentEntry;
    public final AudioDownloadWorker worker;
    public Object result;
    public int stateIndex;

    public AudioDownloadLoopState(AudioDownloadWorker worker, ContinuationImpl completion) {
        super(completion);
        this.worker = worker;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of stateBits, then re-enters downloadAudios with a null first argument
        // and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.worker.downloadAudios(null, this);
    }
}

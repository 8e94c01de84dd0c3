/*
 * Suspension state for AudioDownloader.loadAudio: the fields keep its locals and its state index
 * between resumptions, and invokeSuspend re-enters loadAudio with this object.
 */
package app.audio2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import de.tordevo.android.app.spon.database.AppDatabase;

public final class AudioDbContinuation extends ContinuationImpl {

    public final AudioDownloader owner;
    public AppDatabase database;
    public Object lastResult;
    public int stateBits;
    public Object resultValue;
    public boolean hasResult;
    public int stateIndex;
    public AudioDownloadInfo audio;

    public AudioDbContinuation(AudioDownloader owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.lastResult = result;
        // Sets the sign bit of stateBits, then calls loadAudio again with null as its first
        // argument and this continuation.
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadAudio(null, this);
    }
}

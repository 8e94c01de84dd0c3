/*
 * Suspension frame for DeviceIdProvider.loadOrCreateId: it keeps the resumed result and the label,
 * and on resume calls loadOrCreateId again with itself so the method continues from the saved
 * label.
 */
package app.playlistsync;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SyncContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final DeviceIdProvider provider;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.provider.loadOrCreateId(this);
    }

    public SyncContinuation(DeviceIdProvider provider, ContinuationImpl completion) {
        super(completion);
        this.provider = provider;
    }
}

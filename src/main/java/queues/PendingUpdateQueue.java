package queues;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Shared flow of open-downloaded-file events that MainContentActivity collects while it is started
 * (see MainContentJob); emitters call events.emit(event).
 */
public final class PendingUpdateQueue {
    /** The events; no replay, so only collectors that are active at emit time receive them. */
    public static final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 0, BufferOverflow.SUSPEND);

    private PendingUpdateQueue() {
    }
}

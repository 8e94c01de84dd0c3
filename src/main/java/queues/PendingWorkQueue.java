package queues;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Shared flow of pending-work events (audio downloads, playlist refreshes) that MainContentActivity collects while it is started
 * (see MainContentJob); emitters call events.emit(event).
 */
public final class PendingWorkQueue {
    /** The events; no replay, so only collectors that are active at emit time receive them. */
    public static final MutableSharedFlow<Object> events = SharedFlowKt.MutableSharedFlow(0, 16, BufferOverflow.DROP_OLDEST);

    /** Passes the event to the active collectors without waiting for them. */
    public static void enqueue(Object event) {
        events.tryEmit(event);
    }

    private PendingWorkQueue() {
    }
}

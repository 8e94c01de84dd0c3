package app.events;

import kotlinx.coroutines.flow.MutableSharedFlow;

import queues.PendingWorkQueue;

/**
 * Events for the screens that host the audio player. The publication and audio updates
 * ({@link app.uievents.WorkEvent}) that a media screen collects while started are the same stream
 * that MainContentActivity collects ({@link PendingWorkQueue#events}).
 */
public final class ActivityEvents {
    /** The work events (playlist entry changed, refresh, bind, pending work); no replay. */
    public static final MutableSharedFlow<Object> publicationUpdatesFlow = PendingWorkQueue.events;

    private ActivityEvents() {
    }
}

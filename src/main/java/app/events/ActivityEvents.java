/*
 * Static alias for the work event stream. The field holds the very flow object of
 * PendingWorkQueue.eventBus, so an emit through either name reaches collectors of both.
 */
package app.events;

import kotlinx.coroutines.flow.MutableSharedFlow;

import app.action.PendingWorkQueue;

/**
 * Events for the screens that host the audio player. The publication and audio updates
 * ({@link app.uievents.WorkEvent}) that a media screen collects while started are the same stream
 * that MainContentActivity collects ({@link PendingWorkQueue#eventSender}).
 */
public final class ActivityEvents {
    /** The work events (playlist entry changed, refresh, bind, pending work); no replay. */
    public static final MutableSharedFlow<Object> publicationUpdatesFlow = PendingWorkQueue.eventBus;

    private ActivityEvents() {
    }
}

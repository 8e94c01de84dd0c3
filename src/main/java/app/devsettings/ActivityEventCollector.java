/*
 * Handles each value emitted to this collector in one of two ways, chosen by kind at construction.
 * Kind 0 treats the value as a WorkEvent for a MediaHandlingActivity. It dispatches on the event's
 * concrete type to an AudioPlaybackControl call, a RefreshSuspend job or a playlist reload. Any
 * other kind treats the value as a SessionEvent: it updates a SessionRepository and then fetches
 * that session's data as a GENERAL session.
 */
package app.devsettings;

import androidx.lifecycle.x0_2;

import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import app.audio.sync.AudioController;
import app.callbacks.SwitchHandler;
import app.sessions.SessionEvent;
import app.sessions.SessionRepository;
import app.sessions.SessionType;
import app.ui.AudioPlaybackControl;
import app.ui.RefreshSuspend;
import app.uievents.BindEvent;
import app.uievents.PendingWorkType;
import app.uievents.PlaylistEntryEvent;
import app.uievents.RefreshEvent;
import app.uievents.WorkEvent;

public final class ActivityEventCollector implements ng.i_2 {
    /**
     * Selects the branch in emit. The runtime type of target must match that branch
     * (MediaHandlingActivity for 0, SessionRepository otherwise), or the cast fails.
     */
    public final int kind;
    public final Object target;

    @Override
    public final Object emit(Object obj, of.c_2 continuation) {
        switch (this.kind) {
            case 0:
                WorkEvent event = (WorkEvent) obj;
                MediaHandlingActivity mediaHandlingActivity = (MediaHandlingActivity) this.target;
                if (event instanceof PlaylistEntryEvent) {
                    AudioPlaybackControl.updatePlaylistEntry(mediaHandlingActivity, ((PlaylistEntryEvent) event).entry);
                } else if (event instanceof RefreshEvent) {
                    kg.w_2.q(x0_2.d(mediaHandlingActivity), null, null, new RefreshSuspend(mediaHandlingActivity, null), 3);
                } else if (event instanceof BindEvent) {
                    AudioPlaybackControl.bindToRunningAudioService(mediaHandlingActivity);
                } else {
                    // After the three checks above, only PendingWorkType is left as a recognised
                    // event. Any other WorkEvent goes to failNoWhenBranch, and emit returns null.
                    if (!(event instanceof PendingWorkType)) {
                        SwitchHandler.failNoWhenBranch();
                        return null;
                    }
                    AudioController audioController = mediaHandlingActivity.playerState;
                    AudioPlaylistBottomSheetDialog sheet = audioController.playlistSheet;
                    // The playlist reloads only while the playlist sheet exists and is showing.
                    // The break still reaches the same final return value.
                    if (sheet != null && sheet.isVisible()) {
                        AudioPlaylistBottomSheetDialog dialog = audioController.playlistSheet;
                        dialog.getClass();
                        dialog.loadPlaylist();
                        break;
                    }
                }
                return kf.p_2.a;
            default:
                SessionEvent sessionEvent = (SessionEvent) obj;
                SessionRepository sessionRepository = (SessionRepository) this.target;
                sessionEvent.getClass();
                // The new event replaces currentSession first. refreshPending is cleared before
                // refresh() is called, so each time the flag is set it triggers at most one
                // refresh.
                sessionRepository.currentSession = sessionEvent;
                if (sessionRepository.refreshPending) {
                    sessionRepository.refreshPending = false;
                    sessionRepository.refresh();
                }
                Object fetchResult = SessionRepository.fetchSession(sessionRepository, sessionEvent.data.userId, SessionType.GENERAL, continuation);
                // When fetchSession suspends, its COROUTINE_SUSPENDED marker is returned unchanged
                // so the call can resume later. Otherwise the fetch result is dropped and the
                // normal value is returned.
                if (fetchResult == pf.a_2.COROUTINE_SUSPENDED) {
                    return fetchResult;
                }
                break;
        }
        return kf.p_2.a;
    }

    public ActivityEventCollector(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}

/*
 * Routes UI events from a MainContentActivity's collectors to the matching action. These are audio
 * and playlist work, opening a downloaded PDF in another app, or asking for storage permission.
 * Every handled event returns kf.p_2.a. An event that fits no branch goes to
 * SwitchHandler.failNoWhenBranch, and emit returns null.
 */
package app.devsettings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.x0_2;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;

import app.action.OpenDownloadedFile;
import app.audio.sync.AudioController;
import app.callbacks.SwitchHandler;
import app.ui.AudioPlaybackControl;
import app.ui.RefreshSuspend;
import app.uievents.BindEvent;
import app.uievents.PendingWorkType;
import app.uievents.PlaylistEntryEvent;
import app.uievents.RefreshEvent;
import app.uievents.StoragePermissionEvent;
import app.uievents.WorkEvent;
import i0.a_2;

/**
 * Collects UI events for a MainContentActivity. The kind is fixed at construction and picks the
 * branch: 0 handles WorkEvent, 1 handles OpenDownloadedFile, and any other value handles
 * StoragePermissionEvent.
 */
public final class MainEventCollector implements ng.i_2 {
    /**
     * Chooses the branch in emit. The expected type of obj differs for each kind, so a value of
     * the wrong type makes the cast fail.
     */
    public final int kind;
    public final MainContentActivity activity;

    @Override
    public final Object emit(Object obj, of.c_2 continuation) {
        switch (this.kind) {
            case 0:
                WorkEvent event = (WorkEvent) obj;
                boolean isPlaylistEntry = event instanceof PlaylistEntryEvent;
                MainContentActivity activity = this.activity;
                if (isPlaylistEntry) {
                    AudioPlaybackControl.updatePlaylistEntry(activity, ((PlaylistEntryEvent) event).entry);
                } else if (event instanceof RefreshEvent) {
                    kg.w_2.q(x0_2.d(activity), null, null, new RefreshSuspend(activity, null), 3);
                } else if (event instanceof BindEvent) {
                    AudioPlaybackControl.bindToRunningAudioService(activity);
                } else {
                    // PendingWorkType is the last recognised WorkEvent. Any other subtype ends in
                    // failNoWhenBranch with a null return.
                    if (!(event instanceof PendingWorkType)) {
                        SwitchHandler.failNoWhenBranch();
                        return null;
                    }
                    AudioController audioController = activity.audioPlayerState;
                    androidx.fragment.app.Fragment sheet = audioController.playlistSheet;
                    // The playlist is reloaded only when a playlist sheet exists and is visible.
                    // If the sheet was never opened, the event is ignored.
                    if (sheet != null && sheet.isVisible()) {
                        AudioPlaylistBottomSheetDialog dialog = audioController.playlistSheet;
                        dialog.getClass();
                        dialog.loadPlaylist();
                    }
                }
                return kf.p_2.a;
            case 1:
                // A null OpenDownloadedFile is treated the same way as an event with no matching branch.
                if (((OpenDownloadedFile) obj) == null) {
                    SwitchHandler.failNoWhenBranch();
                    return null;
                }
                MainContentActivity context = this.activity;
                Uri uri = ((OpenDownloadedFile) obj).uri;
                // The MIME type is fixed to application/pdf, so only apps that declare PDF
                // handling are offered the file.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setDataAndType(uri, "application/pdf");
                // Flag 1 grants the receiving app read access to the URI. 268435456 is the
                // new-task flag used for starting the activity.
                intent.addFlags(1);
                intent.addFlags(268435456);
                try {
                    context.startActivity(intent);
                    return kf.p_2.a;
                } catch (ActivityNotFoundException e) {
                    Log.e("ExternalFileUtils", "Error trying to open PDF file; aborting");
                    return kf.p_2.a;
                }
            default:
                if (((StoragePermissionEvent) obj) == null) {
                    SwitchHandler.failNoWhenBranch();
                    return null;
                }
                // Passes the single WRITE_EXTERNAL_STORAGE permission and the fixed code 314159265
                // to a_2.H. Nothing is awaited here, so the event completes at once.
                a_2.H(this.activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 314159265);
                return kf.p_2.a;
        }
    }

    public MainEventCollector(MainContentActivity mainContentActivity, int kind) {
        this.kind = kind;
        this.activity = mainContentActivity;
    }
}

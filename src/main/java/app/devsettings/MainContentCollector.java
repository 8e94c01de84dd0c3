package app.devsettings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import app.action.OpenDownloadedFile;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.audio.ui.AudioPlaylistBottomSheetDialog;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Collects one of MainContentActivity's event queues (see MainContentJob). The kind picks the
 * queue: 0 pending work (reloads the playlist sheet when it is shown), 1 downloaded files to open
 * (opens a PDF viewer), any other value storage-permission requests.
 */
public final class MainContentCollector implements FlowCollector<Object> {
    public final MainContentActivity activity;
    public final int kind;

    public MainContentCollector(MainContentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object emit(Object event, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 0:
                AudioPlaylistBottomSheetDialog sheet = activity.audioPlayerState.playlistSheet;
                // The playlist is reloaded only while its sheet is open.
                if (sheet != null && sheet.isAdded()) {
                    sheet.loadPlaylist();
                }
                break;
            case 1:
                if (event instanceof OpenDownloadedFile) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(((OpenDownloadedFile) event).uri, "application/pdf");
                    // The viewer gets read access to the URI and opens as its own task.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Log.e("ExternalFileUtils", "Error trying to open PDF file; aborting");
                    }
                }
                break;
            default:
                // The permission result comes back to the activity with this request code.
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 314159265);
                break;
        }
        return Unit.INSTANCE;
    }
}

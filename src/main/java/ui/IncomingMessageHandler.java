package ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import app.audio.handler.ArtworkCache;
import app.audio.sync.AudioSettings;
import app.audio.sync.Playlist;
import app.audio.sync.TrackPosition;
import app.audio.sync.TrackState;
import java.lang.ref.WeakReference;
import widget.callback.WidgetHost;

/**
 * Receives the audio service's messages on the main thread and hands each to the host: 201 the
 * service stopped (the player UI is cleared and the host unregisters), 202 the audio's data, 203
 * the position, 204 the play state, 205 the speed (its ordinal in arg1), 206 new artwork, 207
 * whether the audio is preparing.
 */
public final class IncomingMessageHandler extends Handler {
    public final int kind;
    /** The host screen, held weakly. */
    public WeakReference<WidgetHost> hostRef;

    public IncomingMessageHandler(int kind) {
        super(Looper.getMainLooper());
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message message) {
        WidgetHost host = hostRef == null ? null : hostRef.get();
        if (host == null) {
            return;
        }
        Log.d("logging_audio", "message from audio service: " + message.what);
        Bundle data = message.getData();
        switch (message.what) {
            case 201:
                host.onHostPause();
                host.onHostDestroy();
                break;
            case 202:
                host.onHostConfig((Playlist) data.getSerializable("audioClientData"));
                break;
            case 203:
                host.onHostMessage((TrackPosition) data.getSerializable("audioPositionData"));
                break;
            case 204:
                host.onHostError((TrackState) data.getSerializable("audioPlayState"));
                break;
            case 205:
                host.onHostItem(ArtworkCache.toPlaybackSpeed(message.arg1));
                break;
            case 206:
                host.onHostRefresh();
                break;
            case 207:
                host.onHostBinding((AudioSettings) data.getSerializable("audioIsPreparingState"));
                break;
            default:
                super.handleMessage(message);
                break;
        }
    }
}

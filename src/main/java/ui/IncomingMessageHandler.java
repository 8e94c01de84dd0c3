package ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import java.lang.ref.WeakReference;
import widget.callback.WidgetHost;

/**
 * Receives the audio service's replies on the main thread (203 position, 204 play state, others)
 * and asks the host to refresh its player UI from the service state.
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
        host.onHostRefresh();
    }
}

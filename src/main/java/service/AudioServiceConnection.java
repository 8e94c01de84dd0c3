/*
 * Bridges the bind callbacks to the widget host held in hostRef. On connect it wraps the binder in
 * a Messenger and makes three host calls in order; on disconnect it clears the messenger. Both
 * callbacks do nothing when hostRef is unset or the host has been collected.
 */
package service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import java.lang.ref.WeakReference;
import widget.callback.WidgetHost;

/**
 * Connection to the audio service: gives the bound host a messenger to the service, marks it bound
 * and tells it it is attached; on disconnect the messenger is taken away again.
 */
public final class AudioServiceConnection implements ServiceConnection {
    /** The host screen, held weakly so the connection does not keep it alive. */
    public WeakReference<WidgetHost> hostRef;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        WidgetHost host = hostRef == null ? null : hostRef.get();
        if (host != null) {
            // The messenger is set before onHostAttached, so it is already available inside that
            // call.
            host.setHostMessenger(new Messenger(service));
            host.setHostVisible(true);
            host.onHostAttached();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        WidgetHost host = hostRef == null ? null : hostRef.get();
        if (host != null) {
            host.setHostMessenger(null);
        }
    }
}

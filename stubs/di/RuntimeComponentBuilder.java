// Stand-in for the data-transport runtime's component builder.
package di;

import android.content.Context;
import android.os.SystemClock;

import java.util.concurrent.Executors;

import startup.StartupInitializer;
import storage.EventStore;
import transport.RuntimeComponent;
import transport.TransportRuntime;

/**
 * Builds the runtime component for the context. The runtime is created on first use, with the wall
 * clock, the elapsed-realtime clock, an in-memory event store and a single-thread startup
 * executor; no upload scheduler is available here, so its config is null.
 */
public final class RuntimeComponentBuilder {
    public Context context;

    public RuntimeComponent build() {
        if (context == null) {
            throw new IllegalStateException("context must be set");
        }
        Object lock = new Object();
        TransportRuntime[] runtime = new TransportRuntime[1];
        return new RuntimeComponent(() -> {
            synchronized (lock) {
                if (runtime[0] == null) {
                    runtime[0] = new TransportRuntime(System::currentTimeMillis, SystemClock::elapsedRealtime,
                            new EventStore(), null, new StartupInitializer(Executors.newSingleThreadExecutor()));
                }
                return runtime[0];
            }
        });
    }
}

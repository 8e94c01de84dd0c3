/*
 * Process-wide transport runtime. initialize builds a RuntimeComponent once from the application
 * context, and getInstance then obtains the runtime from that component's provider, so initialize
 * must run first. The runtime keeps two clocks, an event store and a config. createTransport turns
 * a Destination into a TransportFactory bound to this runtime, with backend cct and extras derived
 * from the endpoint and API key.
 */
package transport;

import android.content.Context;

import androidx.lifecycle.i0_2;

import builders.TransportSpecBuilder;

import checks.Check;

import clock.Clock;

import com.google.android.gms.internal.ads.jk;

import destination.Destination;

import di.RuntimeComponentBuilder;

import encoding.Encoding;

import j$.util.DesugarCollections;

import startup.StartupInitializer;

import storage.EventStore;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {
    public static volatile RuntimeComponent instance = null;
    public final EventStore store;
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final jk config;

    public TransportRuntime(Clock wallClock, Clock monotonicClock,
                     EventStore store, jk config, StartupInitializer initializer) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.store = store;
        this.config = config;
        ((Executor) initializer.executor).execute(new i0_2(initializer, 7));
    }

    public static TransportRuntime getInstance() {
        RuntimeComponent component = instance;
        if (component != null) {
            return (TransportRuntime) component.runtimeProvider.get();
        }
        // Reached only when instance is still null. If Check.fail returns, callers get null.
        Check.fail("Not initialized!");
        return null;
    }

    public static void initialize(Context mainApplication) {
        // Double-checked locking on the volatile instance field keeps concurrent first calls from
        // building two components.
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    RuntimeComponentBuilder componentBuilder = new RuntimeComponentBuilder();
                    // Throws NullPointerException on a null context before any builder state is
                    // set.
                    mainApplication.getClass();
                    componentBuilder.context = mainApplication;
                    instance = componentBuilder.build();
                }
            }
        }
    }

    public final TransportFactory createTransport(Destination transportContext) {
        Set<Encoding> set;
        if (transportContext instanceof Destination) {
            set = DesugarCollections.unmodifiableSet(Destination.encodings);
        } else {
            set = Collections.singleton(new Encoding("proto"));
        }
        TransportSpecBuilder builder = TransportSpec.builder();
        transportContext.getClass();
        builder.backendName = "cct";
        String endpoint = transportContext.endpoint;
        // For the extras below, endpoint "e" with no key gives the UTF-8 bytes of 1$e\. A null
        // endpoint with key "k" gives 1$null\k, because string concatenation renders null as null.
        // When both are null, extras stays null.
        String apiKey = transportContext.apiKey;
        // Extras are "1$<endpoint>\<apiKey>" when either value is present
        builder.extras = apiKey == null && endpoint == null ? null
                : ("1$" + endpoint + "\\" + (apiKey == null ? "" : apiKey)).getBytes(Charset.forName("UTF-8"));
        return new TransportFactory(set, builder.build(), this);
    }

}

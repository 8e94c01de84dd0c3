/*
 * Holds queue, store and counter slots. The deferred-value constructor fills them with a no-op
 * handler, an empty list and a no-op executor, then registers a callback on this container. The
 * provider constructor sets only store.
 */
package app.container;

import deferred.NullDeferredHandler;

import java.util.ArrayList;

import reporting.DeferredValue;

import storage.StoreProvider;

import workers.NopWorkerExecutor;

public final class ComponentContainer {
    public volatile Object queue;
    public final Object store;
    public volatile Object counter;
    public ComponentContainer(DeferredValue deferred) {
        NullDeferredHandler nullDeferredHandler = new NullDeferredHandler();
        NopWorkerExecutor nopCrashlyticsWorkerExecutor = new NopWorkerExecutor(10);

        this.queue = nullDeferredHandler;
        this.store = new ArrayList();
        this.counter = nopCrashlyticsWorkerExecutor;

        // Registered after all three fields are assigned, so a callback that runs at once still
        // sees them set.
        deferred.onAvailable(new AvailabilityCallback(this));
    }
    public ComponentContainer(StoreProvider provider) {
        this.store = provider;
    }}

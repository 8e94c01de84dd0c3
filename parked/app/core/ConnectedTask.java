/*
 * Finishes a service connection on behalf of a ConnectionHandler. Under the handler's lock it
 * clears the connecting flag and, if the client has no live connection, attaches the given
 * service, notifies the client and flushes queued work. Mode 0 logs at debug level. Any other mode
 * logs at verbose level and afterwards shuts down and drops the client's executor.
 */
package app.core;

import java.util.concurrent.ExecutorService;

public final class ConnectedTask implements Runnable {
    public final int mode;
    public final MeasurementService service;
    public final ConnectionHandler owner;

    public ConnectedTask(ConnectionHandler connectionHandler, MeasurementService measurementService, int i) {
        this.mode = i;
        this.service = measurementService;
        this.owner = connectionHandler;
    }

    /**
     * connecting is cleared whether or not the service gets attached.
     */
    private final void handleConnected() {
        ConnectionHandler handler = this.owner;
        synchronized (handler) {
            handler.connecting = false;
            ServiceClient client = handler.client;
            // An existing connection is kept; the new service is attached only when none is live.
            if (!client.isConnected()) {
                DiagnosticLog log = ((AnalyticsRuntime) client.runtime).diagnostics;
                AnalyticsRuntime.checkLog(log);
                log.debug.log("Connected to service");
                MeasurementService measurementService = this.service;
                client.checkAccess();
                // The service is assigned before onServiceAttached and flushPending run, so both
                // see it.
                client.service = measurementService;
                client.onServiceAttached();
                client.flushPending();
            }
        }
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                handleConnected();
                return;
            default:
                ConnectionHandler handler = this.owner;
                synchronized (handler) {
                    handler.connecting = false;
                    ServiceClient client = handler.client;
                    if (!client.isConnected()) {
                        DiagnosticLog log = ((AnalyticsRuntime) client.runtime).diagnostics;
                        AnalyticsRuntime.checkLog(log);
                        log.verbose.log("Connected to remote service");
                        MeasurementService measurementService = this.service;
                        client.checkAccess();
                        client.service = measurementService;
                        client.onServiceAttached();
                        client.flushPending();
                    }
                }
                // Runs outside the lock; with no executor nothing is shut down.
                ServiceClient serviceClient = this.owner.client;
                ExecutorService executorService = serviceClient.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    serviceClient.executor = null;
                    return;
                }
                return;
        }
    }
}

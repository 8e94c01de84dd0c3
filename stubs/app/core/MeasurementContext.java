// Stand-in for the analytics SDK's runtime that owns its logger and service client.
package app.core;

/**
 * Holds the shared parts of the measurement runtime.
 */
public class MeasurementContext {
    public final Logger logger = new Logger();
    private final ServiceClient serviceClient = new ServiceClient();

    /**
     * Fails when a component was used before it was created.
     */
    public static void checkInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public ServiceClient getServiceClient() {
        return serviceClient;
    }
}

// Stand-in for the data-transport runtime's transport context (backend name and extras).
package transport;

import builders.TransportSpecBuilder;

/**
 * Where a transport sends to: the backend's name, its extras and the priority.
 */
public final class TransportSpec {
    public final String backendName;
    public final byte[] extras;
    public final Object priority;

    public TransportSpec(String backendName, byte[] extras, Object priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static TransportSpecBuilder builder() {
        return new TransportSpecBuilder();
    }
}

// Stand-in for the data-transport runtime's transport context builder.
package builders;

import transport.TransportSpec;

/**
 * Builds a TransportSpec; backendName is required.
 */
public final class TransportSpecBuilder {
    public String backendName;
    public byte[] extras;
    public Object priority;

    public TransportSpec build() {
        // Only backendName is checked in this stub; the runtime's builder also throws when
        // priority is missing.
        if (backendName == null) {
            throw new IllegalStateException("Missing required properties: backendName");
        }
        return new TransportSpec(backendName, extras, priority);
    }
}

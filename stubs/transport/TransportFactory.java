// Stand-in for the data-transport runtime's transport factory.
package transport;

import encoding.Encoding;

import java.util.Set;

import priority.Priority;

/**
 * Makes transports for one backend: the encodings it accepts, its spec and the runtime.
 */
public final class TransportFactory {
    public final Set<Encoding> encodings;
    public final TransportSpec spec;
    public final TransportRuntime runtime;

    public TransportFactory(Set<Encoding> encodings, TransportSpec spec, TransportRuntime runtime) {
        this.encodings = encodings;
        this.spec = spec;
        this.runtime = runtime;
    }

    /** The same backend with the given priority. */
    public TransportFactory getTransport(Priority priority) {
        return new TransportFactory(encodings, new TransportSpec(spec.backendName, spec.extras, priority), runtime);
    }
}

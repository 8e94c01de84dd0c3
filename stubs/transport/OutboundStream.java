// Stand-in for the RPC library's outgoing client stream.
package transport;

/**
 * An outgoing RPC stream: the called method, whether it is sent as GET, and its transport state.
 */
public class OutboundStream {
    public final Method method;
    public boolean useGet;
    public final TransportState state = new TransportState();

    public OutboundStream(Method method) {
        this.method = method;
    }

    /** An RPC method; fullName is "service/method". */
    public static class Method {
        public final Object fullName;

        public Method(String fullName) {
            this.fullName = fullName;
        }
    }
}

// Stand-in for the RPC library's client stream transport state.
package transport;

import rpc.RequestHeaders;

/**
 * State of one outgoing stream; writes happen under lock.
 */
public class TransportState {
    public final Object lock = new Object();
    public RequestHeaders headers;
    public String path;

    /** Records the headers and request path to send. */
    public static void writeHeaders(TransportState state, RequestHeaders headers, String path) {
        state.headers = headers;
        state.path = path;
    }
}

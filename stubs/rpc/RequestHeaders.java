// Stand-in for the RPC library's request headers.
package rpc;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Header names and values of one RPC call.
 */
public class RequestHeaders {
    public final Map<String, String> values = new LinkedHashMap<>();
}

// Stand-in for the analytics SDK's network completion callback.
package app.core;

import java.util.Map;

/**
 * Told when a network request ends, with its status, error, body and headers.
 */
public interface NetworkCallback {

    void logEvent(String url, int status, Throwable error, byte[] body, Map headers);
}

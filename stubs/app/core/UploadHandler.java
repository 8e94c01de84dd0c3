// Stand-in for the analytics SDK's upload response handler.
package app.core;

import java.util.Map;

/**
 * Receives the outcome of an upload: the app id, the HTTP status, any error, the body and the
 * response headers.
 */
public interface UploadHandler {
    void handleResponse(String appId, int status, Throwable error, byte[] body, Map headers);
}

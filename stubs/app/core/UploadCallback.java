// Stand-in for the analytics SDK's network response callback.
package app.core;

import java.util.Map;

/**
 * Receives the outcome of one upload request; as a NetworkCallback it forwards logEvent here.
 */
public interface UploadCallback extends NetworkCallback {

    void onResponse(String url, int status, Throwable error, byte[] body, Map headers);

    @Override
    default void logEvent(String url, int status, Throwable error, byte[] body, Map headers) {
        onResponse(url, status, error, body, headers);
    }
}

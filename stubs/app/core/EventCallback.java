// Stand-in for the analytics SDK's error-event callback.
package app.core;

import android.os.Bundle;

/**
 * Receives error events: origin, parameters and name.
 */
public interface EventCallback {
    void logErrorEvent(String origin, Bundle params, String name);
}

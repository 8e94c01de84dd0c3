// Stands in for the WebView support library boundary interface of a newer androidx.webkit than the one served here (adds the payload).
package org.chromium.support_lib_boundary;

import java.lang.reflect.InvocationHandler;

/**
 * A web message from the WebView provider: its data, its ports, and its typed payload.
 */
public interface WebMessageBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    String getData();

    InvocationHandler[] getPorts();

    InvocationHandler getMessagePayload();
}

// Stands in for the WebView support library boundary interface of a newer androidx.webkit than the one served here.
package org.chromium.support_lib_boundary;

/**
 * Payload of a web message from the WebView provider: type 0 is a string, type 1 an ArrayBuffer.
 */
public interface WebMessagePayloadBoundaryInterface extends FeatureFlagHolderBoundaryInterface {
    int getType();

    String getAsString();

    byte[] getAsArrayBuffer();
}

// Stand-in for the encoders library's failure when a value cannot be encoded.
package com.google.firebase.encoders;

/**
 * Thrown when a value has no encoder or cannot be written.
 */
public class EncodingException extends RuntimeException {

    public EncodingException(String message) {
        super(message);
    }
}

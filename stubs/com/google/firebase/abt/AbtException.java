// Stand-in for the A/B testing SDK's failure.
package com.google.firebase.abt;

/**
 * An experiment could not be registered.
 */
public class AbtException extends Exception {
    public AbtException(String message) {
        super(message);
    }
}

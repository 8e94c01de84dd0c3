// Stand-in for the exception thrown when the device's services need an update or repair.
package com.google.android.gms.common;

/** Thrown when the services a call needs are present but must be updated or enabled first. */
public final class GooglePlayServicesRepairableException extends Exception {
    /**
     * Message only; the real one also carries a status code and repair Intent.
     */
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}

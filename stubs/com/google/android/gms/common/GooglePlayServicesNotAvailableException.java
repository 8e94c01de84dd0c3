// Stand-in for the exception thrown when the device's services are missing.
package com.google.android.gms.common;

/** Thrown when the services a call needs are not installed; errorCode tells why. */
public final class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}

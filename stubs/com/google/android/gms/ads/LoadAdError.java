// Stands in for the mobile ads SDK's load error, which can't be had here.
package com.google.android.gms.ads;

/** Why an ad request gave no ad; code 3 is "no fill". */
public final class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** The answer of this build's SDK to every request: there is no ad to deliver. */
    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }
}

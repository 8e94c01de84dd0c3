// Stand-in for the ads SDK's network load error.
package com.google.android.gms.internal.ads;

/**
 * A failed network load of the ads SDK.
 */
public class zzatg extends Exception {

    public zzatg(String message) {
        super(message);
    }
}

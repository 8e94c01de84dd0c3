// Stand-in for the ads SDK's ad request configuration.
package com.google.android.gms.internal.ads;

import ads.client.AdRequest;

/**
 * An ad request configuration: whether it comes from a signal query (s) and the request (d).
 */
public final class io0 {
    public final boolean s;
    public final AdRequest d;

    public io0(boolean s, AdRequest d) {
        this.s = s;
        this.d = d;
    }
}

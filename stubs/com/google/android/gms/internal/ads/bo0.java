// Stand-in for the ads SDK's JSON-backed value.
package com.google.android.gms.internal.ads;

import org.json.JSONObject;

/**
 * A value held as a JSON object (d).
 */
public final class bo0 {
    public final JSONObject d;

    public bo0(JSONObject d) {
        this.d = d;
    }
}

/*
 * Follows Volley's retry rule: after a failed attempt the timeout grows by itself times the
 * multiplier, so 2500 ms with 1.0 retries at 5000 ms.
 */
package com.google.android.gms.internal.ads;

import com.android.volley.DefaultRetryPolicy;

/**
 * Timeout policy of a request (Volley's DefaultRetryPolicy): the socket timeout in milliseconds
 * and the factor it grows by per retry; one retry is allowed.
 */
public final class a8_2 extends DefaultRetryPolicy {
    /** The initial timeout in milliseconds. */
    public final int timeoutMs;

    public a8_2(int timeoutMs, float backoffMultiplier) {
        super(timeoutMs, DEFAULT_MAX_RETRIES, backoffMultiplier);
        this.timeoutMs = timeoutMs;
    }
}

/*
 * A single-method callback, c, that receives a VolleyError.
 */
package r3;

import com.android.volley.VolleyError;

/**
 * Told when a network request fails (a Volley error listener).
 */
public interface d_2 {
    void c(VolleyError error);
}

/*
 * Callback with one method that receives Volley's error for the failed request.
 */
package network;

import com.android.volley.VolleyError;

/** Receives the error of a failed request. */
public interface ErrorListener {
    void onError(VolleyError volleyError);
}

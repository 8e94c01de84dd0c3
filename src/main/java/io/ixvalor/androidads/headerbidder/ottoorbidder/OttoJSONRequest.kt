/*
 * Volley JSON request whose body and listeners go straight to JsonObjectRequest, while it sends
 * only an OpenRTB version header.
 */
package io.ixvalor.androidads.headerbidder.ottoorbidder

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

import org.json.JSONObject

internal class OttoJSONRequest(method: Int, url: String, jsonRequest: JSONObject, listener: Response.Listener<JSONObject>,
                               errorListener: Response.ErrorListener) : JsonObjectRequest(method, url, jsonRequest, listener, errorListener) {
    /**
     * Returning a fresh map replaces whatever the superclass would supply, so this single header
     * is the only one sent.
     */
    override fun getHeaders(): Map<String, String> {
        return mapOf("x-openrtb-version" to "2.5")
    }
}

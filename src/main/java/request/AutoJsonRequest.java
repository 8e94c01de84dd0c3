/*
 * Base for Volley requests that yield a JSONObject; subclasses supply parsing and delivery, while
 * this constructor passes the method, URL and error listener to Request.
 */
package request;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A Volley request whose response is a JSON object.
 */
public abstract class AutoJsonRequest extends Request<JSONObject> {
    public AutoJsonRequest(int method, String url, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
    }
}

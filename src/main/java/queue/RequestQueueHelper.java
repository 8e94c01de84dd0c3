/*
 * Runs app requests through one Volley queue, created on first use, with a disk cache under the
 * app's cache directory and a HurlStack network. enqueue turns an AutoJsonRequest into a Volley
 * JsonRequest: GET without a body and POST with one, headers built from its flags, a retry policy
 * taken from its policy fields, and a tag. Each response is parsed into whatever JSON value its
 * text holds and passed to whichever listener kind the request carries; errors go the same way.
 * The queue is started once, in the constructor, and is never stopped here.
 */
package queue;

import android.content.Context;
import android.webkit.CookieManager;
import app.ui.UrlHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import java.io.UnsupportedEncodingException;
import org.json.JSONException;
import org.json.JSONTokener;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import java.io.File;
import com.google.android.gms.internal.ads.a8_2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import requests.AutoJsonRequest;
import requests.RequestFlag;

/** The app's one Volley request queue; runs {@link AutoJsonRequest}s on it. */
public final class RequestQueueHelper {
    /**
     * Set on the first getInstance call and never cleared, so the Context passed first decides the
     * cache directory.
     */
    private static RequestQueueHelper instance;
    public final RequestQueue queue;

    private RequestQueueHelper(Context context) {
        // Volley.newRequestQueue would load the Apache HTTP client that Android no longer carries
        this.queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // start() launches Volley's cache and network dispatcher threads; without it, added
        // requests would wait in the queue unprocessed.
        this.queue.start();
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot build two queues,
     * each with its own dispatcher threads.
     */
    public static synchronized RequestQueueHelper getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueHelper(context);
        }
        return instance;
    }

    /** Cancels every queued or running request with the tag. */
    public void cancelAll(Object tag) {
        queue.cancelAll(tag);
    }

    /** Same as {@link #cancelAll(Object)}. */
    public void cancelRequests(Object tag) {
        queue.cancelAll(tag);
    }

    /** Same as {@link #enqueue(AutoJsonRequest, Context)}. */
    public static void addRequest(AutoJsonRequest request, Context context) {
        enqueue(request, context);
    }

    /**
     * Queues the request: adds the headers its flags ask for, applies its timeout policy and tag,
     * and hands the parsed JSON (object or array) or the error to its listeners on the main thread.
     */
    public static void enqueue(AutoJsonRequest request, Context context) {
        // A null body selects GET and any body selects POST, even an empty one; the body is sent
        // as its toString() text.
        int method = request.body == null ? Request.Method.GET : Request.Method.POST;
        // The headers are computed once, here, so the cookies are read at enqueue time, not when
        // the request is sent or retried.
        Map<String, String> headers = headersFor(request);
        JsonRequest<Object> volleyRequest = new JsonRequest<Object>(method, request.url,
                request.body == null ? null : request.body.toString(),
                result -> deliver(request.listener, result),
                error -> deliverError(request.errorListener, error)) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }

            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                try {
                    // Decodes with the charset named in Content-Type, or UTF-8 when none is named,
                    // then reads one JSON value: an object, array, string, number, boolean or
                    // JSONObject.NULL, whichever the text starts with. Any text after that first
                    // value is not checked.
                    String text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                    // The parsed cache headers let the DiskBasedCache store the response and reuse
                    // it.
                    return Response.success(new JSONTokener(text).nextValue(), HttpHeaderParser.parseCacheHeaders(response));
                } catch (UnsupportedEncodingException | JSONException e) {
                    // A charset that is not supported or malformed JSON becomes a ParseError,
                    // which reaches the error listener.
                    return Response.error(new ParseError(e));
                }
            }
        };
        // The chosen policy is also written to request.timeouts. When no policy fits, Volley's
        // default retry policy stays in place.
        a8_2 timeouts = timeoutsOf(request);
        if (timeouts != null) {
            request.timeouts = timeouts;
            volleyRequest.setRetryPolicy(timeouts);
        }
        // requestTag takes precedence over tag. A request with neither gets no tag and so cannot
        // be reached through cancelAll.
        Object tag = request.requestTag != null ? request.requestTag : request.tag;
        if (tag != null) {
            volleyRequest.setTag(tag);
        }
        // getInstance creates the queue on first use, so enqueue needs no prior setup.
        getInstance(context).queue.add(volleyRequest);
    }

    /**
     * Returns the first of defaultRetry, retryPolicy and fallbackPolicy, in that order, that is an
     * a8_2. Fields that are null or of another type are skipped, and null is returned when none
     * fits.
     */
    private static a8_2 timeoutsOf(AutoJsonRequest request) {
        Object[] candidates = {request.defaultRetry, request.retryPolicy, request.fallbackPolicy};
        for (Object candidate : candidates) {
            if (candidate instanceof a8_2) {
                return (a8_2) candidate;
            }
        }
        return null;
    }

    private static Map<String, String> headersFor(AutoJsonRequest request) {
        // flags and extraHeaders are merged so that a flag counts wherever it sits; a null list is
        // skipped.
        List all = new ArrayList();
        if (request.flags != null) {
            all.addAll(request.flags);
        }
        if (request.extraHeaders != null) {
            all.addAll(request.extraHeaders);
        }
        HashMap<String, String> headers = new HashMap<>();
        // Each header needs both its flag and a value; a flag without a value adds nothing.
        if (all.contains(RequestFlag.ADD_USER_AGENT) && request.userAgent != null) {
            headers.put("User-agent", request.userAgent);
        }
        if (all.contains(RequestFlag.ADD_DOMAIN_COOKIES) && request.cookieTarget != null) {
            // cookieTarget only decides whether the header is added: the cookies are always those
            // stored for the home URL, whatever the request URL is. A null result, meaning no
            // cookies are stored, leaves the header out.
            String cookies = CookieManager.getInstance().getCookie(UrlHelper.getHomeUrl());
            if (cookies != null) {
                headers.put("Cookie", cookies);
            }
        }
        return headers;
    }

    /**
     * Tests the three listener kinds in order and calls the first match; for any other type, or
     * null, the result is dropped.
     */
    private static void deliver(Object listener, Object result) {
        if (listener instanceof network.ResponseListener) {
            ((network.ResponseListener) listener).onResponse(result);
        } else if (listener instanceof Response.Listener) {
            ((Response.Listener) listener).onResponse(result);
        } else if (listener instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1) listener).invoke(result);
        }
    }

    /**
     * Same dispatch as deliver: an unmatched or null listener drops the error.
     */
    private static void deliverError(Object listener, VolleyError error) {
        if (listener instanceof network.ErrorListener) {
            ((network.ErrorListener) listener).onError(error);
        } else if (listener instanceof Response.ErrorListener) {
            ((Response.ErrorListener) listener).onErrorResponse(error);
        } else if (listener instanceof kotlin.jvm.functions.Function1) {
            ((kotlin.jvm.functions.Function1) listener).invoke(error);
        }
    }
}

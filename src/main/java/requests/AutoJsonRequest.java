/*
 * Holds the settings of one JSON request as public fields, most of them mutable, so a caller can
 * fill them in after construction. The two constructors differ in whether flag-driven headers or a
 * body is given. The user agent defaults to the platform's http.agent system property, which is
 * null when that property is unset. Cookies are on by default because cookieTarget starts
 * non-null.
 */
package requests;

import com.google.android.gms.internal.ads.a8_2;
import java.util.List;
import org.json.JSONObject;

/**
 * A GET (or, with a body, POST) request for a JSON object, described by fields that callers set
 * before handing it to {@link queue.RequestQueueHelper}: flags or extra headers to add, a timeout
 * policy, a tag to cancel it by, and the listeners of the result.
 */
public final class AutoJsonRequest {
    public final String url;
    /**
     * Null from the flag constructor, so such a request carries no body; only the other
     * constructor can set one.
     */
    public final JSONObject body;
    /** {@link RequestFlag}s of headers to add; null adds none. */
    public List flags;
    /** Further {@link RequestFlag}s, set after construction. */
    public List extraHeaders;
    /** Success listener: a {@link network.ResponseListener}, a Volley listener or a Kotlin function. */
    public final Object listener;
    /** Error listener: a {@link network.ErrorListener}, a Volley error listener or a Kotlin function. */
    public final Object errorListener;
    /** Timeout policy; a {@link a8_2} replaces the default 2.5 s. */
    public Object retryPolicy;
    public Object fallbackPolicy;
    public Object defaultRetry;
    /** Network state the request was built under. */
    public Object connectivity;
    public Object priority;
    /** Tag to cancel the request by (either field may be used). */
    public Object requestTag;
    public Object tag;
    /** 0: plain GET with flag-driven headers. */
    public int mode;
    /** User agent sent for {@link RequestFlag#ADD_USER_AGENT}. */
    public String userAgent = System.getProperty("http.agent");
    /** When not null, the app domain's cookies are sent for {@link RequestFlag#ADD_DOMAIN_COOKIES}. */
    public Object cookieTarget = Boolean.TRUE;
    /** Timeouts used by the app's own HTTP stack. */
    public a8_2 timeouts = new a8_2(2500, 1.0f);
    /** Cached response of an earlier load, if any. */
    public CacheEntry cacheEntry;

    /**
     * Flag-driven form: body is null, the extra headers and policies stay null until the caller
     * sets them, and mode keeps its default 0.
     */
    public AutoJsonRequest(List flags, String url, Object listener, Object errorListener) {
        this.flags = flags;
        this.url = url;
        this.body = null;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /**
     * Body form: flags stays null, so by its field rule no flag headers are added unless the
     * caller sets flags later.
     */
    public AutoJsonRequest(String url, JSONObject body, Object listener, Object errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }
}

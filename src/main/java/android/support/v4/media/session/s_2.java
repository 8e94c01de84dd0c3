/*
 * Keeps its state in y and z, whose types depend on the constructor used, and in session, which
 * only the context constructor sets. b0, c0 and e0 therefore need that constructor. A purchase
 * request runs k (connection into y), then j (body), then puts the response stream into z, then f;
 * S repeats this for each purchase. U and j0 treat z as a MeasurementComponent.
 */
package android.support.v4.media.session;

import android.content.Context;
import android.os.Handler;
import android.support.v4.media.MediaMetadataCompat;
import android.util.Log;
import app.billing.IapPurchase;
import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import javax.net.ssl.HttpsURLConnection;
import kotlin.Pair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two roles under one name, as the callers use it. Built with a context it is the audio
 * service's media session ({@link #y} the session's framework side, an {@link m_2}; {@link #z} its
 * registered callbacks). Built without arguments it is the client of the subscription service's
 * purchase API ({@link #y} the open HTTPS connection, {@link #z} the response stream). The API's
 * addresses are configured values (see {@link #h}); without them no call is made.
 */
public final class s_2 {
    /**
     * Readers cast y and z to what their constructor stored; a mismatched cast throws
     * ClassCastException.
     */
    public Object y;
    public Object z;
    /** The media session, or null for the API client. */
    public final MediaSessionCompat session;
    /** Playback callbacks registered through {@link #g0}. */
    public final List<Object> playbackCallbacks = new ArrayList<>();

    /** Opens the audio service's media session. */
    public s_2(Context context) {
        this.session = new MediaSessionCompat(context, "AppAudioService");
        this.y = new m_2(session);
        this.z = new ArrayList<>();
    }

    /** A client of the purchase API. */
    public s_2() {
        this.session = null;
    }

    /** A holder of two values without a media session (e.g. a work launcher's processor and task executor). */
    public s_2(Object first, Object second) {
        this.session = null;
        this.y = first;
        this.z = second;
    }

    /**
     * A trigger registration (y: the trigger, z: the measurement component) failed: the failure is
     * logged, the component is no longer busy, the attempt is counted and the next trigger taken.
     */
    public void U(Throwable failure) {
        // z must hold a MeasurementComponent, as the two-value constructor can store; otherwise
        // this cast throws.
        app.core.MeasurementComponent component = (app.core.MeasurementComponent) z;
        Log.w("Measurement", "Trigger URI registration failed", failure);
        component.busy = false;
        component.attempts++;
        component.processNext();
    }

    /** Starts the bookkeeping of a successful trigger registration on the component's worker thread. */
    public void j0() {
        ((app.core.MeasurementComponent) z).verifyThread();
    }

    /** Sets the session's callback; handler may be null (the calling thread's looper). */
    public void b0(Object callback, Handler handler) {
        session.setCallback((MediaSessionCompat.Callback) callback, handler);
    }

    public void c0(MediaMetadataCompat metadata) {
        session.setMetadata(metadata);
    }

    public void e0(List queue) {
        session.setQueue(queue);
    }

    /** Registers a playback callback with the given flags. */
    public void g0(Object callback, int flags) {
        // Only the callback is kept: flags is not stored, and adding the same callback twice lists
        // it twice.
        playbackCallbacks.add(callback);
    }

    /**
     * The purchase API address: with an account token the account endpoint
     * ("purchase_api_add_with_account_url"), otherwise the anonymous one ("purchase_api_add_url").
     */
    public static String h(s_2 client, String accessToken) {
        // Example: null or "" picks purchase_api_add_url, while any other token, even a blank " ",
        // picks the account key.
        String key = accessToken == null || accessToken.isEmpty() ? "purchase_api_add_url" : "purchase_api_add_with_account_url";
        String url = app.config.ConfigUtils.getString(key, null);
        // A null address ends here with IllegalStateException naming the key, so callers never
        // receive null.
        if (url == null) {
            throw new IllegalStateException("No purchase API address configured under " + key);
        }
        return url;
    }

    /** Opens a JSON POST connection to the API address into {@link #y}. */
    public static void k(s_2 client, String api) throws IOException {
        // The address must be https, or this cast throws ClassCastException. Nothing is sent until
        // S asks for the output stream.
        HttpsURLConnection connection = (HttpsURLConnection) new URL(api).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // Connecting and reading each wait at most 15000 ms. A timeout surfaces as an IOException,
        // which S catches.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        client.y = connection;
    }

    /** The request body describing the purchase. */
    public static String j(s_2 client, IapPurchase purchase) throws JSONException {
        JSONObject body = new JSONObject();
        body.put("packageName", purchase.packageName);
        body.put("productId", purchase.productId);
        body.put("purchaseToken", purchase.purchaseToken);
        body.put("orderId", purchase.orderId);
        body.put("purchaseTime", purchase.purchaseTime);
        // Without a token the key is left out, so the body has five fields instead of six.
        if (purchase.accessToken != null) {
            body.put("accessToken", purchase.accessToken);
        }
        return body.toString();
    }

    /** The token and token detail of the API's answer. */
    public static Pair m(s_2 client, String responseBody) throws JSONException {
        JSONObject answer = new JSONObject(responseBody);
        // A missing key gives null in that half of the pair; a body that is not JSON throws
        // JSONException.
        return new Pair(answer.optString("token", null), answer.optString("tokenDetail", null));
    }

    /** Closes the response stream and the connection. */
    public static void f(s_2 client) {
        // A null or non-Closeable z is skipped, and a failed close is only logged, so disconnect
        // still runs.
        if (client.z instanceof Closeable) {
            try {
                ((Closeable) client.z).close();
            } catch (IOException e) {
                Log.w("In_App_Purchase_Logging", "closing purchase API response failed: " + e);
            }
        }
        if (client.y instanceof HttpURLConnection) {
            ((HttpURLConnection) client.y).disconnect();
        }
        // Clearing both fields makes a second f call do nothing and leaves no old stream for the
        // next request.
        client.y = null;
        client.z = null;
    }

    /**
     * Links the active purchases to the account of the access token ("purchase_api_link_url").
     * True only when every purchase was accepted (HTTP 200).
     */
    public boolean S(List activePurchases, String accessToken) {
        String url = app.config.ConfigUtils.getString("purchase_api_link_url", null);
        if (url == null) {
            Log.e("In_App_Purchase_Logging", "No purchase link address configured");
            return false;
        }
        try {
            // Each purchase gets its own connection, and the first answer other than 200 stops the
            // loop. Example: codes 200 then 201 return false after both requests; a 409 on the
            // first purchase returns false before the second is sent.
            for (Object entry : activePurchases) {
                IapPurchase purchase = (IapPurchase) entry;
                // This changes the caller's purchase object, which keeps the token after S
                // returns, whatever the outcome.
                purchase.accessToken = accessToken;
                k(this, url);
                HttpURLConnection connection = (HttpURLConnection) y;
                // Set before getOutputStream, since request headers cannot change once the
                // connection is open.
                connection.setRequestProperty("Authorization", "Bearer " + accessToken);
                try (OutputStream output = connection.getOutputStream()) {
                    output.write(j(this, purchase).getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                // From code 400 up, getInputStream throws, so the error stream is kept instead; it
                // may be null, which f handles.
                z = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                // Closed before the code check, so both the early return and the next loop pass
                // start with the connection released.
                f(this);
                if (code != 200) {
                    return false;
                }
            }
            return true;
        } catch (IOException | JSONException e) {
            Log.e("In_App_Purchase_Logging", "linking purchases failed: " + e);
            f(this);
            return false;
        }
    }
}

/*
 * Mirrors the preferences entry KEY in the map cookies. The constructor reads the stored JSON
 * array once, and every change through addCookie, clearExpired or clear rewrites the whole array
 * through save. The map is keyed by key(cookie), so getCookies and the stored array list cookies
 * in the order they were last added. All public methods lock on the store, and save is only
 * reached under that lock.
 */
package com.velrolia.android.sdk.cookie;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrolia.android.sdk.Constants;
import com.velrolia.android.sdk.util.Log;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The ad server's cookies, kept in the SDK's preferences ({@link Constants#PREFS}) across starts:
 * a cookie replaces the one of the same name, domain and path; expired ones are dropped.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String KEY = "cookies";

    private final SharedPreferences preferences;
    /**
     * A LinkedHashMap keeps insertion order; addCookie removes before it puts, so a replaced
     * cookie moves to the end.
     */
    private final Map<String, Cookie> cookies = new LinkedHashMap<String, Cookie>();

    public PersistentCookieStore(Context context) {
        preferences = context.getSharedPreferences(Constants.PREFS, Context.MODE_PRIVATE);
        try {
            // A missing entry reads as "[]", so a first start loads nothing.
            JSONArray kept = new JSONArray(preferences.getString(KEY, "[]"));
            for (int i = 0; i < kept.length(); i++) {
                JSONObject o = kept.getJSONObject(i);
                BasicClientCookie cookie = new BasicClientCookie(o.getString("name"), o.optString("value"));
                cookie.setDomain(o.optString("domain", null));
                cookie.setPath(o.optString("path", null));
                cookie.setSecure(o.optBoolean("secure"));
                cookie.setVersion(o.optInt("version"));
                if (o.has("expiry")) {
                    cookie.setExpiryDate(new Date(o.getLong("expiry")));
                }
                // Two stored entries with the same name, domain and path leave only the later one.
                cookies.put(key(cookie), cookie);
            }
        } catch (JSONException e) {
            // A malformed array or entry ends loading there: cookies read before it stay in
            // memory, and the next save writes only those.
            Log.e(e);
        }
        // Drops cookies that expired while the app was not running; when any are dropped, the
        // shorter list is saved at once.
        clearExpired(new Date());
    }

    /**
     * Example: name "sid", domain "d" and path "/" give "sid@d/"; a null domain or path is joined
     * as the text "null".
     */
    private static String key(Cookie cookie) {
        return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
    }

    @Override
    public synchronized void addCookie(Cookie cookie) {
        // Removing first means an expired cookie still deletes the stored one with the same key.
        cookies.remove(key(cookie));
        if (!cookie.isExpired(new Date())) {
            cookies.put(key(cookie), cookie);
        }
        save();
    }

    /**
     * Returns a copy, so callers can iterate while other threads add cookies.
     */
    @Override
    public synchronized List<Cookie> getCookies() {
        return new ArrayList<Cookie>(cookies.values());
    }

    @Override
    public synchronized boolean clearExpired(Date date) {
        // Removing through values() removes the map entries themselves.
        boolean removed = cookies.values().removeIf(cookie -> cookie.isExpired(date));
        if (removed) {
            save();
        }
        return removed;
    }

    @Override
    public synchronized void clear() {
        cookies.clear();
        save();
    }

    /**
     * Turns every cookie into a JSON object and replaces the stored array. The expiry is kept as
     * milliseconds since the epoch and left out for session cookies, which the constructor then
     * reads back without an expiry date.
     */
    private void save() {
        JSONArray kept = new JSONArray();
        try {
            for (Cookie cookie : cookies.values()) {
                JSONObject o = new JSONObject().put("name", cookie.getName()).put("value", cookie.getValue())
                        .put("domain", cookie.getDomain()).put("path", cookie.getPath())
                        .put("secure", cookie.isSecure()).put("version", cookie.getVersion());
                if (cookie.getExpiryDate() != null) {
                    o.put("expiry", cookie.getExpiryDate().getTime());
                }
                kept.put(o);
            }
        } catch (JSONException e) {
            Log.e(e);
        }
        // apply() updates the preferences in memory at once and writes to disk in the background;
        // after a JSONException the array holds only the cookies done before the failure.
        preferences.edit().putString(KEY, kept.toString()).apply();
    }
}

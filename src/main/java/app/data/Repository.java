package app.data;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * The URL deny list: URL patterns whose links the app refuses to open in its own views. The list
 * is held in memory ({@link #items}), saved in the app's preferences as a JSON array, and loaded
 * once at startup by a job kept in {@link #loadJob}.
 */
public final class Repository {
    /** Preferences key of the saved list. */
    public static final String PREFS_KEY = "url_deny_list_urls";

    /** The current deny list entries (regular expressions), never null. */
    public volatile List items = Collections.emptyList();
    /** The startup load job, or null before it is started. */
    public volatile Object loadJob;

    /** The current deny list entries. */
    public List getDenyList() {
        return items;
    }

    /**
     * Checks the url against the entries. The pair holds whether an entry matched and the entry
     * that matched (null when none did). Entries that are not valid expressions are skipped.
     */
    public static kotlin.Pair<Boolean, String> matchUrl(String url, List denyList) {
        if (url != null && denyList != null) {
            for (Object entry : denyList) {
                if (entry == null) {
                    continue;
                }
                try {
                    if (Pattern.compile(entry.toString()).matcher(url).find()) {
                        return new kotlin.Pair<>(Boolean.TRUE, entry.toString());
                    }
                } catch (PatternSyntaxException e) {
                    // an invalid entry never matches
                }
            }
        }
        return new kotlin.Pair<>(Boolean.FALSE, null);
    }

    /** Reloads the saved list into memory (startup tag 0). */
    public void refresh() {
        reload();
    }

    /** Reads the saved list from the preferences into {@link #items}; an unreadable list is kept empty. */
    public void reload() {
        String saved = preferences().getString(PREFS_KEY, null);
        ArrayList urls = new ArrayList();
        if (saved != null) {
            try {
                JSONArray array = new JSONArray(saved);
                for (int i = 0; i < array.length(); i++) {
                    urls.add(array.getString(i));
                }
            } catch (JSONException e) {
                urls.clear();
            }
        }
        items = urls;
    }

    /** Replaces the list in memory and saves it. */
    public void updateItems(List urls) {
        ArrayList copy = new ArrayList(urls);
        items = copy;
        preferences().edit().putString(PREFS_KEY, new JSONArray(copy).toString()).apply();
    }

    private static SharedPreferences preferences() {
        Context context = MainApplication.instance;
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The current deny list entries (same as {@link #items}). */
    public List getUrls() {
        return items;
    }

    /** Replaces the entries in memory (not saved; see {@link #updateItems}). */
    public void setUrls(List urls) {
        items = urls;
    }

    /**
     * Makes sure the saved list is in memory before it is read or replaced: reloads it from the
     * preferences while nothing is loaded yet. Returns Unit, never suspends.
     */
    public Object load(of.c_2 continuation) {
        if (items.isEmpty()) {
            reload();
        }
        return kf.p_2.a;
    }

    /**
     * Checks a link against the deny list. The pair (y, z) holds whether the link is denied and
     * the link to open instead: the link itself when it is allowed, null when it is denied (the
     * caller then opens its fallback page).
     */
    public static kf.f_2 check(String url, List denyList) {
        boolean denied = (Boolean) matchUrl(url, denyList).getFirst();
        return new kf.f_2(denied, denied ? null : url);
    }

    /**
     * Checks a link against the deny list. The pair holds whether the link is denied and the page
     * to load instead, null when it is denied (the entries name no replacement pages).
     */
    public static core.CommandPayload matchDeniedUrl(String url, List denyList) {
        boolean denied = (Boolean) matchUrl(url, denyList).getFirst();
        return new core.CommandPayload(denied, denied ? null : url);
    }
}

/*
 * Keeps the URL deny list in memory and in the app database, and decides whether a link is denied.
 * items is the shared state: reload and updateItems replace it from or into the DeniedUrl DAO, and
 * load reloads only while it is empty. The static checks work on a list the caller passes, such as
 * one from getDenyList. A link is tested by compiling each entry's url as a regular expression and
 * searching the link for a match. check and matchDeniedUrl return whether the link is denied,
 * together with the link to open.
 */
package app.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.database.AppDatabase;
import urls.DeniedUrl;

/**
 * The URL deny list: URL patterns whose links the app refuses to open in its own views, each with
 * the page to open instead, if any ({@link DeniedUrl}). The list is held in memory ({@link #items}),
 * saved in the app database's denied_urls_table, and loaded once at startup by a job kept in
 * {@link #loadJob}. Reading and saving use the database, so they run off the main thread.
 */
public final class Repository {
    /** The current deny list entries (DeniedUrl, whose url is a regular expression), never null. */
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
        // A null url or a null list matches nothing and gives (false, null).
        if (url != null && denyList != null) {
            for (Object entry : denyList) {
                if (entry == null) {
                    continue;
                }
                // Entries that are not DeniedUrl are matched by their toString().
                String pattern = entry instanceof DeniedUrl ? ((DeniedUrl) entry).url : entry.toString();
                try {
                    // find() matches anywhere in the url, not the whole url: the pattern "ads"
                    // denies "site/ads/1". Each pattern is compiled again on every call.
                    if (Pattern.compile(pattern).matcher(url).find()) {
                        return new kotlin.Pair<>(Boolean.TRUE, pattern);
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

    /** Reads the saved list from the database into {@link #items}. */
    public void reload() {
        // The DAO's rows are copied into a new list and published with one volatile write, so
        // readers see the old list or the new one, never a partly filled one.
        items = new ArrayList(AppDatabase.getInstance(MainApplication.instance).getDeniedUrlDao().getAll());
    }

    /** Replaces the list in memory and saves it. */
    public void updateItems(List urls) {
        // urls is copied first, so later changes to the caller's list reach neither memory nor the
        // database. Memory is updated before the save, so a failing save leaves the new list in
        // memory only.
        ArrayList copy = new ArrayList(urls);
        items = copy;
        AppDatabase.getInstance(MainApplication.instance).getDeniedUrlDao().replaceAll(copy);
    }

    /** The current deny list entries (same as {@link #items}). */
    public List getUrls() {
        return items;
    }

    /** Replaces the entries in memory (not saved; see {@link #updateItems}). */
    public void setUrls(List urls) {
        // Stores the caller's list object itself, so changes the caller makes to it later show
        // through items.
        items = urls;
    }

    /**
     * Makes sure the saved list is in memory before it is read or replaced: reloads it from the
     * database, on the IO dispatcher, while nothing is loaded yet. Returns Unit, or the suspended
     * marker until the list is read.
     */
    public Object load(of.c_2 continuation) {
        // A non-empty list counts as loaded, so an empty saved list is read from the database
        // again on every call.
        if (!items.isEmpty()) {
            return kf.p_2.a;
        }
        kotlin.jvm.functions.Function2 read = (scope, completion) -> {
            reload();
            return kf.p_2.a;
        };
        // The result of kg.w_2.z for the read lambda, this call's continuation and rg.d_2.A is
        // returned to the caller unchanged.
        return kg.w_2.z(read, rg.d_2.A, continuation);
    }

    /**
     * Checks a link against the deny list. The pair (y, z) holds whether the link is denied and
     * the link to open instead: the link itself when it is allowed, the matching entry's fallback
     * page when it is denied (null when the entry names none; the caller then opens its own).
     */
    public static kf.f_2 check(String url, List denyList) {
        DeniedUrl entry = deniedEntry(url, denyList);
        // Example: an entry matching "a/b" with fallback "f" gives (true, "f") for the link "a/b";
        // the unmatched link "c" gives (false, "c").
        return new kf.f_2(entry != null, entry != null ? entry.fallbackUrl : url);
    }

    /** Same as {@link #check}, as a command payload (first, second). */
    public static core.CommandPayload matchDeniedUrl(String url, List denyList) {
        DeniedUrl entry = deniedEntry(url, denyList);
        // Same decision as check, so both always agree on a given url and list.
        return new core.CommandPayload(entry != null, entry != null ? entry.fallbackUrl : url);
    }

    /** The first entry that denies the url, or null. */
    private static DeniedUrl deniedEntry(String url, List denyList) {
        if (denyList != null) {
            for (Object entry : denyList) {
                // Each DeniedUrl is tested on its own through matchUrl. Entries of other types are
                // ignored here, although matchUrl accepts them, and when several entries match,
                // the list order decides whose fallback wins.
                if (entry instanceof DeniedUrl && (Boolean) matchUrl(url, Collections.singletonList(entry)).getFirst()) {
                    return (DeniedUrl) entry;
                }
            }
        }
        return null;
    }
}

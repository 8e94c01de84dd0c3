/*
 * Static URL helpers for the app's web content. resolveUrl, classifyUrl and isArticleUrl measure
 * links against the home URL from getHomeUrl. classifyUrl maps a link to a NavigationTarget
 * through a fixed order of checks, where the first match wins, and isArticleUrl decides articles
 * from the last path segment and the host. Home, account host and relative page URLs come from
 * AppContainer and the config and are kept in static fields after the first lookup. The other
 * helpers parse hosts and schemes with android.net.Uri, and expandTouchArea enlarges a view's
 * touch target through its parent.
 */
package app.ui;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;

import de.tordevo.android.app.spon.activities.MainContentActivity;

import ig.StringChecks;
import ig.StringSplitter;
import app.container.AppContainer;
import v3.ConfigUtils;
import wd.ContentHost;

import java.util.Locale;

public final class UrlHelper {

    /**
     * Config home URL; getHomeUrl uses it only when AppContainer's cachedVersionName is empty.
     */
    public static String cachedHomeUrl = null;
    public static String cachedAccountHost = null;
    /**
     * Built lazily by classifyUrl from a relative config path on the home URL, as is
     * cachedOnboardingUrl.
     */
    public static String cachedAccountMenuUrl = null;
    public static String cachedOnboardingUrl = null;
    public static String cachedSectionsUrl = null;
    public static String cachedSearchUrl = null;
    public static String accountLogoutUrl = null;

    public static String resolveUrl(String url, String baseUrl) {
        if (url == null || url.length() == 0) {
            return url;
        }

        if (baseUrl == null) {
            baseUrl = getHomeUrl();
        }

        if (StringChecks.startsWith(url.toLowerCase(Locale.getDefault()), "http://", false)) {
            return url;
        }

        if (StringChecks.startsWith(url.toLowerCase(Locale.getDefault()), "https://", false)) {
            return url;
        }

        // Avoid a double slash when joining base and relative url
        final int overlap = (StringChecks.endsWith(baseUrl, "/", false) && StringChecks.startsWith(url, "/", false)) ? 1 : 0;

        return baseUrl.substring(0, baseUrl.length() - overlap) + url;
    }

    public static boolean hostEquals(String url, String host) {
        if (url == null || url.length() == 0) {
            return false;
        }

        // A url without a host parses to a null host, which compares as false; host itself must
        // not be null.
        return host.equalsIgnoreCase(Uri.parse(url).getHost());
    }

    /**
     * Cuts at the first ?, which also drops any fragment after it; only without a ? does it cut at
     * #. Example: a/b?x=1#f and a/b#f both become a/b.
     */
    public static String stripQuery(String url) {
        if (url == null) {
            return null;
        } else if (StringSplitter.contains(url, "?", false)) {
            return url.split("\\?")[0];
        } else if (StringSplitter.contains(url, "#", false)) {
            return url.split("#")[0];
        } else {
            return url;
        }
    }

    public static NavigationTarget classifyUrl(String url, boolean isSectionsUrl) {
        String strippedUrl = stripQuery(url);

        if (isSectionsUrl && strippedUrl != null && (
                strippedUrl.equals(getHomeUrl()) ||
                        strippedUrl.concat("/").equals(getHomeUrl()) ||
                        strippedUrl.equals(getHomeUrl().concat("#"))
        )) {
            return NavigationTarget.CENTER;
        }

        if (isSectionsUrl) {
            final String homeUrl = getHomeUrl();

            // Landing pages are the fixed paths below home, plus every page under magazine/ except
            // those under magazine/audio/.
            if (homeUrl.concat("schlagzeilen/").equals(strippedUrl) ||
                    (
                            strippedUrl != null &&
                                    StringChecks.startsWith(strippedUrl, homeUrl.concat("magazine/"), false) &&
                                    !StringChecks.startsWith(strippedUrl, homeUrl.concat("magazine/audio/"), false)
                    ) ||
                    homeUrl.concat("games/").equals(strippedUrl) ||
                    homeUrl.concat("assets/app/sections-menu.html").equals(strippedUrl)
            ) {
                return NavigationTarget.LANDING;
            }
        }

        // Built once from the config key and the home URL, then reused from the static field.
        if (cachedAccountMenuUrl == null) {
            final String homeUrl = getHomeUrl();
            cachedAccountMenuUrl = ConfigUtils.buildUrl("account_menu_relative_url", homeUrl);
        }

        // equalsIgnoreCase gives false for a null stripped URL, so a null URL falls through here.
        if (cachedAccountMenuUrl.equalsIgnoreCase(strippedUrl)) {
            return NavigationTarget.ACCOUNT;
        }

        // The account host itself or any subdomain of it counts as account. A
        // null account host would throw here.
        if (strippedUrl != null && strippedUrl.length() > 0) {
            String host = Uri.parse(strippedUrl).getHost();
            final String accountHost = getAccountHost();
            if (host != null && (host.equalsIgnoreCase(accountHost) || StringChecks.endsWith(host.toLowerCase(Locale.getDefault()), "." + accountHost.toLowerCase(Locale.getDefault()), false))) {
                return NavigationTarget.ACCOUNT;
            }
        }

        // Checked on the raw url; hostEquals compares the whole host, so subdomains of this host
        // do not match.
        if (hostEquals(url, "auth.news.example")) {
            return NavigationTarget.ACCOUNT;
        }

        // The raw url is used because context=issue sits in the query, which stripQuery would
        // remove; this check must precede the plain article check.
        if (isArticleUrl(url) && StringSplitter.contains(url, "context=issue", false)) {
            return NavigationTarget.ISSUE_ARTICLE;
        }

        if (isArticleUrl(strippedUrl)) {
            return NavigationTarget.ARTICLE;
        }

        if (strippedUrl != null) {
            if (cachedOnboardingUrl == null) {
                final String homeUrl = getHomeUrl();
                cachedOnboardingUrl = ConfigUtils.buildUrl("onboarding_relative_url", homeUrl);
            }

            // A prefix match, so every page below the onboarding URL counts too.
            if (StringChecks.startsWith(strippedUrl, cachedOnboardingUrl, false)) {
                return NavigationTarget.ONBOARDING;
            }
        }

        if (strippedUrl != null) {
            final String host = Uri.parse(strippedUrl).getHost();

            if (host != null) {
                final String homeUrlHost = Uri.parse(getHomeUrl()).getHost();
                // Any other page whose host equals the home URL's host is a CHANNEL.
                if (StringChecks.areEqual(homeUrlHost, host) && !isArticleUrl(strippedUrl)) {
                    return NavigationTarget.CHANNEL;
                }
            }
        }

        // Everything else, null input and other sites included, is MISCELLANEOUS, which
        // isMiscellaneous and getUrlOrCurrent rely on.
        return NavigationTarget.MISCELLANEOUS;
    }

    /**
     * A non-empty cachedAuthId wins over the customer_management_base_url config value. A host
     * that parses to null leaves the cache null, so the next call looks it up again.
     */
    public static String getAccountHost() {
        if (cachedAccountHost != null) {
            return cachedAccountHost;
        }

        final String accountBaseUrl = AppContainer.getInstance().cachedAuthId;

        if (accountBaseUrl != null && !accountBaseUrl.isEmpty()) {
            cachedAccountHost = Uri.parse(accountBaseUrl).getHost();
            return cachedAccountHost;
        }

        final String url = Uri.parse(AppContainer.getInstance().getConfigString("customer_management_base_url")).getHost();
        cachedAccountHost = url;
        return url;
    }

    public static final String getHomeUrl() {
        // Read on every call, so a non-empty cachedVersionName always overrides the cached config
        // home URL.
        final String url = AppContainer.getInstance().cachedVersionName;

        if (url != null && url.length() != 0) {
            return url;
        }

        if (cachedHomeUrl == null) {
            cachedHomeUrl = AppContainer.getInstance().getConfigString("home_url");
        }
        return cachedHomeUrl;
    }

    /** The site base url that relative paths are appended to: the home url. */
    public static String getBaseUrl() {
        return getHomeUrl();
    }

    /**
     * Returns the first marker found anywhere in the URL, in this order; each dash-wrapped form is
     * tried before the bare prefixes because -a- also contains a-. Example: x-a-12 gives -a-, not
     * a-.
     */
    public static String getArticleSlugMarker(String url) {
        if (url == null || url.length() == 0) {
            return null;
        }

        if (StringSplitter.contains(url, "-a-", false)) {
            return "-a-";
        }

        if (StringSplitter.contains(url, "-fotostrecke-", false)) {
            return "-fotostrecke-";
        }

        if (StringSplitter.contains(url, "-video-", false)) {
            return "-video-";
        }

        if (StringSplitter.contains(url, "a-", false)) {
            return "a-";
        }

        if (StringSplitter.contains(url, "fotostrecke-", false)) {
            return "fotostrecke-";
        }

        if (StringSplitter.contains(url, "video-", false)) {
            return "video-";
        }

        if (StringSplitter.contains(url, "d-", false)) {
            return "d-";
        }

        return null;
    }

    /**
     * Falls back first to the active web view's URL, then to the home URL, whenever the URL is
     * empty or classifies as MISCELLANEOUS. context must be a MainContentActivity, or the cast
     * fails.
     */
    public static String getUrlOrCurrent(ContentHost context, String url) {
        if (url == null || url.length() == 0 || UrlHelper.isMiscellaneous(url)) {
            final MainContentActivity activity = (MainContentActivity) context;
            url = activity.webViewController.getActiveWebView(activity).getUrl();
            if (url == null || url.length() == 0 || UrlHelper.isMiscellaneous(url)) {
                return UrlHelper.getHomeUrl();
            }
        }

        return url;
    }

    public static boolean hasHost(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }

        String host = Uri.parse(url).getHost();
        // True only for a non-empty parsed host, so relative paths and empty input give false.
        return !(host == null || host.length() == 0);
    }

    public static void expandTouchArea(final View view, final int expandSizeInPx, final int alignment) {
        // Only bit 4 of alignment is read; it marks the view as right-aligned.
        final boolean isRight = (alignment & 4) != 0;

        ViewParent parent = view.getParent();

        // The parent must be a View because the expansion is posted to it; a non-View parent or a
        // size below 1 only logs and returns.
        if (!(parent instanceof View)) {
            Log.e("TouchUtils", "Failed to increase Touch area, since parent is not a View: " + parent);
            return;
        }

        if (expandSizeInPx < 1) {
            Log.e("TouchUtils", "Failed to increase Touch area, " + expandSizeInPx + " is not > 0");
            return;
        }

        ((View) parent).post(new TouchAreaExpander(view, expandSizeInPx, isRight, parent));
    }

    public static boolean isArticleUrl(String url) {
        if (url != null && url.length() > 0) {

            if (StringSplitter.contains(url, "?", false)) {
                // The query or fragment is cut off first, so markers are matched against the
                // path's last segment alone.
                url = url.substring(0, StringSplitter.indexOf(url, "?", 0, false, 6));
            } else if (StringSplitter.contains(url, "#", false)) {
                url = url.substring(0, StringSplitter.indexOf(url, "#", 0, false, 6));
            }

            final String[] comps = url.split("/");

            if (comps.length <= 1) {
                return false;
            }

            final String lastComp = comps[comps.length - 1];

            final boolean containsMarker =
                    StringSplitter.contains(lastComp, "-a-", false) ||
                            StringSplitter.contains(lastComp, "-fotostrecke-", false) ||
                            StringSplitter.contains(lastComp, "-video-", false) ||
                            StringChecks.startsWith(lastComp, "a-", false) ||
                            StringChecks.startsWith(lastComp, "fotostrecke-", false) ||
                            StringChecks.startsWith(lastComp, "video-", false);

            // Segments starting with d- count as well; both marker sets apply only together with
            // the home host check below.
            final boolean containsLegacyMarker =
                    StringChecks.startsWith(lastComp, "d-", false) ||
                            containsMarker
            ;

            final String host = Uri.parse(url).getHost();

            // Example: on the home host, .../section/name-a-123 is an article; the same path on
            // another host is not, unless that host matches a suffix below.
            if ((host != null && StringChecks.areEqual(Uri.parse(UrlHelper.getHomeUrl()).getHost(), host) && containsLegacyMarker) ||
                    isOutbrainTraffic(url)) {
                return true;
            }

            final String host2 = Uri.parse(url).getHost();

            // These hosts count as articles by host suffix alone, whatever the path; endsWith
            // matches the lowercased host without a dot boundary.
            if (host2 != null){
                if (StringChecks.endsWith(host2.toLowerCase(Locale.getDefault()), "stage.scores.example",false)) {
                    return true;
                }
                if (StringChecks.endsWith(host2.toLowerCase(Locale.getDefault()), "sportsdata.news.example",false)) {
                    return true;
                }

            }

            final String rawHost3 = Uri.parse(url).getHost();
            final String host3 = rawHost3 != null ? rawHost3.toLowerCase(Locale.getDefault()) : null;
            if (host3 != null && (
                    StringChecks.endsWith(host3,"raffle.news.example",false) ||
                            StringChecks.endsWith(host3,"lottery.news.example",false) ||
                            StringChecks.endsWith(host3,"shopping.news.example",false) ||
                            StringChecks.endsWith(host3,"streaming.news.example",false) ||
                            StringChecks.endsWith(host3,"cm.news.example",false) ||
                            StringChecks.endsWith(host3,"games.news.example",false) ||
                            StringChecks.endsWith(host3,"ad3.adfarm1.velrolia.com",false) ||
                            StringChecks.endsWith(host3,"www.effilee.de",false)
            )) {
                return true;
            }


        }

        return false;
    }

    public static boolean isMailto(String absoluteUrl) {
        if (absoluteUrl == null || absoluteUrl.length() == 0) {
            return false;
        }

        // Parse failures are logged and treated as not mailto; the scheme comparison ignores case.
        try {
            final String scheme = Uri.parse(absoluteUrl).getScheme();
            if (scheme != null && scheme.equalsIgnoreCase("mailto")) {
                return true;
            }
        } catch (Exception ex) {
            Log.e("UrlUtils", "Exception when attempting to check for mailto scheme: " + absoluteUrl + ", " + ex);
        }

        return false;
    }

    public static boolean isMiscellaneous(String url) {
        // isSectionsUrl is false, so CENTER and LANDING can never come back here.
        return UrlHelper.classifyUrl(url, false) == NavigationTarget.MISCELLANEOUS;
    }

    public static boolean isOutbrainTraffic(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }

        String host = Uri.parse(url).getHost();
        final String outbrainHost = "traffic.outbrain.com";
        // Lowercases both sides with the default locale and matches the fixed suffix without a dot
        // boundary.
        return host != null && StringChecks.endsWith(host.toLowerCase(Locale.getDefault()), outbrainHost.toLowerCase(Locale.getDefault()), false);
    }

    public static boolean domainMatches(String urlHost, String domain) {
        if (urlHost == null || domain == null) {
            return false;
        }
        // Locale.ROOT keeps lowercasing independent of the device language, such as Turkish dotted
        // and dotless i.
        Locale locale = Locale.ROOT;

        String lowerCase = urlHost.toLowerCase(locale);
        String lowerCase2 = domain.toLowerCase(locale);
        if (StringChecks.startsWith(lowerCase2, "www.", false)) {
            lowerCase2 = lowerCase2.substring(4);
        }

        if (lowerCase.equals(lowerCase2)
                || ((lowerCase.length() > lowerCase2.length()) && StringChecks.endsWith(lowerCase, "." + lowerCase2, false))) {
            return true;
        }
        return false;
    }

    /** The path of the url, or null when it has none. */
    public static String getPath(String url) {
        return Uri.parse(url).getPath();
    }
}

/*
 * Carries one page's header and page data, set field by field as the page reports it. It also
 * answers a few questions from that data: whether the page comes from a downloaded package, can be
 * packed, is an article or shows the logo. It is Serializable, so every field added must stay
 * serializable too.
 */
package de.tordevo.android.lib.spon.uicomponents;

import java.io.Serializable;

/**
 * What a page's header shows: its title and the header image that sets its style, and what the
 * page tells the web screen of itself (its pageType command): section, sharing, tracking and
 * Pack'n'Go data.
 */
public class PageHeaderConfig implements Serializable {
    /**
     * The only fixed field; it ties the data to its page.
     */
    public final String url;
    public String title = null;
    public String backgroundImage = null;
    public String name = null;
    public String pageId = null;

    public int channelId = 0;
    public String node = null;
    public String headerColour = null;
    public String channelUrl = null;
    public String headerTitle = null;
    public boolean isMultipart = false;
    public boolean isLaterpay = false;
    public boolean toGoContent = false;
    public String toGoTitle = null;
    public String toGoUrl = null;
    public String channelUrlString = null;
    public String socialMediaUrlPath = null;
    public String socialMediaShareUrlPath = null;
    public String socialMediaTitle = null;
    public String socialMediaCopyText = null;
    public String socialMediaImageUrl = null;
    public String ivwCode = null;
    public String agofCode = null;
    public String minVersion = null;
    public String ressortPushSubscription = null;
    public boolean preventPageReload = false;
    public boolean pullToRefreshDisabled = false;
    /** The page's address on the web, for sharing and app indexing. */
    public String webUrl = null;
    public String trackingInfo = null;
    public int articleId = 0;
    public String ressortUrl = null;
    public String ressortName = null;
    public String fallbackLink = null;
    public int logoOffset = 0;
    /** Set while the tool bar does not show this page's header yet. */
    public boolean dirty = true;
    /** The Pack'n'Go package of the page. */
    public String pngFolder = null;
    public String pngHash = null;
    public String pngUrl = null;

    public PageHeaderConfig(String url) {
        this.url = url;
    }

    /** A page's flag: "true" or "1". */
    public static boolean parseFlag(String value) {
        // Case is ignored only for the word. "TRUE", "true" and "1" give true; "yes", "0" and null
        // give false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** A page of a downloaded Pack'n'Go package (served by its content provider). */
    public boolean isPackAndGo() {
        // A null url is never a package page.
        return url != null && url.startsWith("content://");
    }

    /** A page that can be downloaded as a Pack'n'Go package. */
    public boolean isPackable() {
        return toGoContent;
    }

    public boolean isArticle() {
        // 0 is the no-article value. Any other id counts, negative ones included.
        return articleId != 0;
    }

    /** A page without a section title of its own shows the logo. */
    public boolean showsLogo() {
        // An empty title shows the logo just as a missing one does.
        return headerTitle == null || headerTitle.isEmpty();
    }
}

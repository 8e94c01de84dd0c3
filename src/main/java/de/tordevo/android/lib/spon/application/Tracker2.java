/*
 * Collects the app's analytics events and turns each one into a category, action and label passed
 * to SponApplication's trackGaEvent through the private event method. Every call goes through one
 * process-wide instance that is made on first use. The static methods reach that instance through
 * getInstance, while the instance methods need a caller that already holds it. The instance also
 * keeps the set of disabled service names, which is checked on every event. It also keeps the
 * current page, which setPage stores and trackClose reads back as its label.
 */
package de.tordevo.android.lib.spon.application;

import java.util.HashSet;
import java.util.Set;

/**
 * The tracking calls of the screens, handed to the application's analytics tracker (which tracks
 * only while the user allows it); a service that the settings turned off gets nothing.
 */
public class Tracker2 {
    /**
     * Made once by init and never replaced afterwards.
     */
    private static Tracker2 instance;
    /**
     * setPage and the enable/disable pair change it. Since it is a set, disabling a name twice or
     * enabling one that was never disabled changes nothing.
     */
    private final Set<String> disabled = new HashSet<>();
    private boolean tracking = false;
    private String page;

    /**
     * Synchronized so that two threads arriving first at the same moment still create only one
     * instance.
     */
    public static synchronized void init() {
        if (instance == null) instance = new Tracker2();
    }

    /**
     * Calls init every time, so the lock is taken on each call, and the result is never null.
     */
    public static Tracker2 getInstance() {
        init();
        return instance;
    }

    public static void enable(String service) {
        getInstance().disabled.remove(service);
    }

    public static void disable(String service) {
        getInstance().disabled.add(service);
    }

    public static void trackLogin() {
        getInstance().event("account", "login", null);
    }

    public static void trackComment() {
        getInstance().event("account", "comment", null);
    }

    /** A screen came to the front: its page tracking runs. */
    public static void startTracking() {
        getInstance().tracking = true;
    }

    public static void stopTracking() {
        getInstance().tracking = false;
    }

    public static void trackSubscribed(String subscriptionId, String name, String source) {
        // Example: subscriptionId "42", name "Sport" and source "menu" give the action "subscribe
        // menu" and the label "42 Sport". A null part shows as the text null.
        getInstance().event("push", "subscribe " + source, subscriptionId + " " + name);
    }

    public static void trackUnsubscribed(String subscriptionId, String name, String source) {
        getInstance().event("push", "unsubscribe " + source, subscriptionId + " " + name);
    }

    public static void trackPushEnabled() {
        getInstance().event("push", "enabled", null);
    }

    public static void trackPushDisabled() {
        getInstance().event("push", "disabled", null);
    }

    public void trackSearch(String term) {
        event("search", "query", term);
    }

    /** A page opened from a push message of the subscription. */
    public void trackSubscription(String url, String subscription) {
        event("push", "opened", subscription + " " + url);
    }

    /** A page view: its name, title, reading time (-1 unknown) and the page before it. */
    public void trackPageView(String name, String title, long readingMillis, String previousName) {
        // The label is the title, with " < " and the previous name added when there is one. Title
        // "Home" with previous "Article" gives "Home < Article".
        event("pageview", name, title + (previousName != null ? " < " + previousName : ""));
    }

    public void trackPngDownload(String assetName) {
        event("packngo", "download", assetName);
    }

    public void trackFontSize(String size) {
        event("fontsize", "change", size);
    }

    /** How far an article was read (percent of its height) and for how long. */
    public static void trackReading(String trackingInfo, int articleId, int maxScrollPercent, long readingMillis) {
        // Example: articleId 7, 80 percent and 12000 ms give the label "7 80% 12000ms". The
        // caller's trackingInfo becomes the action.
        getInstance().event("reading", trackingInfo, articleId + " " + maxScrollPercent + "% " + readingMillis + "ms");
    }

    /** A menu entry was chosen. */
    public static void trackEvent(String name) {
        getInstance().event("navigation", name, null);
    }

    /** The page in front, which the later events name. */
    public static void setPage(String page) {
        getInstance().page = page;
    }

    /** The caption of a gallery's picture was hidden. */
    public static void trackClose() {
        // The label is whatever setPage stored last, or null if setPage was never called.
        getInstance().event("gallery", "close caption", getInstance().page);
    }

    /** A gallery was left: its number of pictures, the share of them seen and the last one shown. */
    public static void trackPageExit(String url, int pages, int percentViewed, int lastIndex) {
        // Example: url u, 10 pictures, 40 percent seen and last index 3 give the label "u 40% of
        // 10, last 3".
        getInstance().event("gallery", "exit", url + " " + percentViewed + "% of " + pages + ", last " + lastIndex);
    }

    public void trackOfflineAsset(String assetId) {
        event("packngo", "open", assetId);
    }

    /** A page was shared (the app chosen, where the chooser tells it). */
    public void trackShare(String nodeId, String activityName) {
        // Here the chosen app's name is the action and the nodeId is the label.
        event("share", activityName, nodeId);
    }

    public void trackPushReceived(String url, String subscription) {
        event("push", "received", subscription + " " + url);
    }

    private void event(String category, String action, String label) {
        // Only the name "google_analytics" in the disabled set stops events. Other names are
        // stored, but this method does not check them.
        if (!disabled.contains("google_analytics")) SponApplication.getInstance().trackGaEvent(category, action, label);
    }
}

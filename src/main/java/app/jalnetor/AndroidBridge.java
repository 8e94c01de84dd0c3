/*
 * Receives calls from JavaScript in a WebView through its @JavascriptInterface methods, parses
 * their JSON text with org.json, and hands the results to members of the BridgeSubjects instance
 * held in subjects. sendMessage dispatches on an "id" field to consent, navigation, sharing,
 * onboarding, bookmark and offer handlers, while the other entry points each cover one request,
 * such as page context, playlist entries, audio playback, downloads, purchases or account screens.
 * JSON text goes through parseJson, which returns null for absent or malformed input, and
 * JSONException raised inside a handler is caught and logged rather than thrown back to the page.
 * A few getters answer synchronously with data read from the package manager, shared preferences
 * or an advertising-id task. Many command keys are the application package name plus a fixed
 * suffix, so receivers must match on exactly those strings.
 */
package app.jalnetor;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;

import com.google.android.gms.internal.ads.up0;
import com.google.android.gms.internal.measurement.j1_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import de.tordevo.android.app.spon.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import app.playlistsync.PlaylistSyncCoroutine;
import app.container.AppContainer;
import tasks.FeedLoadTask;
import app.audio.handler.EpisodeData;
import chapters.ChapterUtils;
import logging.LogHelper;
import connectivity.ConnectivityUtils;
import text.SpannableBuilder;
import strings.StringUtils;
import app.prefs.AppPreferences;
import logger.Logger;

import app.callbacks.r0_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript interface through which the web content talks to the native app.
 */
public final class AndroidBridge {

    /**
     * Commands parsed from the page are passed on through its members (navigation, deepLinks,
     * onboarding, pageContext, audioPlayer, inAppPurchase and others), so receivers read from this
     * one object instead of from the individual entry points.
     */
    public final BridgeSubjects subjects;

    /**
     * Each bridge creates its own BridgeSubjects, so receivers must use the subjects of the same
     * instance that the page calls.
     */
    public AndroidBridge() {
        this.subjects = new BridgeSubjects();
    }

    /**
     * Reads targetUrl and domain from the JSON text. optString gives "" for a missing key, and a
     * null or malformed argument leaves both parts "", so callers always get a pair of strings and
     * never null. For {"targetUrl":"/a"} the pair is "/a" and "".
     */
    public static kf.f_2 parseTargetAndDomain(String json) {
        JSONObject jsonObject = parseJson(json);
        String targetUrl = "";
        String domain = "";

        if (jsonObject != null) {
            targetUrl = jsonObject.optString("targetUrl");
            domain = jsonObject.optString("domain");
        }

        return new tuples.CommandPayload(targetUrl, domain);
    }

    /**
     * Applies each consent flag only when its key is present. getBoolean throws JSONException for
     * a value it cannot read as a boolean; because the analytics flag is handled first, a bad
     * firebaseAnalytics value also skips the in-app messaging flag, and the exception reaches
     * sendMessage, which prints it.
     */
    public static void applyConsent(JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("firebaseAnalytics")) {
            boolean hasAnalyticsConsent = jsonObject.getBoolean("firebaseAnalytics");

            // Lazily creates the shared FirebaseAnalytics instance
            if (AnalyticsHolder.analytics == null) {
                // Double-checked locking: the outer null check avoids taking the lock once the
                // instance exists, and the second check under AnalyticsHolder.lock stops two
                // concurrent callers from both creating it.
                synchronized (AnalyticsHolder.lock) {
                    if (AnalyticsHolder.analytics == null) {
                        u8.f_2 firebaseApp = u8.f_2.c();
                        firebaseApp.a();
                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.a);
                    }
                }
            }

            FirebaseAnalytics analytics = AnalyticsHolder.analytics;
            j1_2 analyticsClient = analytics.a;
            analyticsClient.b(new w0_2(analyticsClient, Boolean.valueOf(hasAnalyticsConsent)));
        }

        // Checked even when firebaseAnalytics is absent, so a message may carry either flag alone,
        // or both.
        if (jsonObject.has("firebaseInAppMessaging")) {
            boolean hasInAppMessagingConsent = jsonObject.getBoolean("firebaseInAppMessaging");
            aa.r_2 inAppMessaging = aa.r_2.a();
            ((r0_2) inAppMessaging.a.y).a("auto_init", hasInAppMessagingConsent);
        }
    }

    /**
     * A null argument returns null without logging, and malformed text prints the stack trace and
     * also returns null, so one null check in the caller covers both cases.
     */
    public static JSONObject parseJson(String json) {
        if (json == null) {
            return null;
        }

        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds one OfferRequest per element of the required "offers" array. productId and
     * isSubscription are required and throw JSONException when missing, while basePlanId and
     * offerId default to "". An exception on any element discards the whole list, because
     * offerRequests is returned only after the loop completes. An empty array yields an empty
     * OfferRequests, which both callers in sendMessage reject.
     */
    public static OfferRequests parseOffers(JSONObject jsonObject) throws JSONException {
        OfferRequests offerRequests = new OfferRequests();
        JSONArray offerArray = jsonObject.getJSONArray("offers");
        int length = offerArray.length();

        for (int i = 0; i < length; i++) {
            JSONObject offer;
            Object obj = offerArray.get(i);
            offer = (JSONObject) obj;

            OfferRequest offerRequest = new OfferRequest(
                    Objects.requireNonNull(offer.getString("productId")),
                    Objects.requireNonNull(offer.optString("basePlanId", "")),
                    Objects.requireNonNull(offer.optString("offerId", "")),
                    offer.getBoolean("isSubscription"));

            offerRequests.requests.add(offerRequest);
        }

        return offerRequests;
    }

    /**
     * General command channel: the page sends {"id": ..., ...} and the id picks the handler. The
     * outer switch compares String.hashCode of the id, and each case confirms with equals, so an
     * id whose hash matches a known name but whose text differs reaches break and is ignored, as
     * is any unknown id. Every handler returns when done, and JSON errors inside a handler are
     * printed, not rethrown.
     */
    @JavascriptInterface
    public final void sendMessage(String str) {
        Log.d("AndroidBridge", "sendMessage: " + str);

        JSONObject jsonObject = parseJson(str);
        if (jsonObject == null) {
            return;
        }

        String action;
        try {
            // A missing "id" throws JSONException; the trace is printed and the message is
            // dropped.
            action = jsonObject.getString("id");
            if (action == null) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        switch (action.hashCode()) {
            case -1678813190:
                // Example: {"id":"Consent","firebaseAnalytics":true} updates analytics consent
                // only and leaves in-app messaging untouched.
                if (action.equals("Consent")) {
                    try {
                        applyConsent(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case -152888587:
                if (action.equals("AppNavigation")) {
                    try {
                        // target is required. A value such as "settings" matches no case, and the
                        // call ends with nothing sent.
                        String target = jsonObject.getString("target");
                        if (target != null) {
                            switch (target) {
                                // Each target becomes a navigation pair whose second element is
                                // empty. Every target except homepage takes its key from an
                                // application getter; homepage builds its key from the package
                                // name.
                                case "push":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToPushSettings(),
                                            ""));
                                    return;
                                case "darkmode":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToNightModeSettings(),
                                            ""));
                                    return;
                                case "appratingdialog":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToAppRatingDialog(),
                                            ""));
                                    return;
                                case "selritec":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToSelriTec(),
                                            ""));
                                    return;
                                case "playlist":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToPlaylist(),
                                            ""));
                                    return;
                                case "fontsize":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToFontSizeSettings(),
                                            ""));
                                    return;
                                case "homepage":
                                    // For a package name p, the key is
                                    // p.EXTRA_KEY_NAVIGATE_TO_HOME.
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_NAVIGATE_TO_HOME",
                                            ""));
                                    return;
                                case "appinfo":
                                    this.subjects.navigation.i(new tuples.CommandPayload(
                                            AppContainer.getApplication().getExtraKeyNavigateToNativeSettings(),
                                            ""));
                                    return;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    return;
                }
                break;
            case -123161302:
                if (action.equals("WebViewReady")) {
                    // The message carries no fields; readiness is signalled with the constant
                    // true.
                    this.subjects.webViewReady.i(true);
                    return;
                }
                break;
            case 421694553:
                if (action.equals("ShareLink")) {
                    String title;
                    String link;
                    try {
                        // Both title and link are required; if either is missing, nothing is sent.
                        title = jsonObject.getString("title");
                        link = jsonObject.getString("link");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    // The title and link pair is nested as the second element under the sharing
                    // key, and goes to deepLinks rather than to navigation.
                    kf.f_2 content = new tuples.CommandPayload(title, link);
                    this.subjects.deepLinks.i(new tuples.CommandPayload(
                            AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_CONTENT_FOR_SHARING", content));
                    return;
                }
                break;
            case 611036345:
                // No fields are read; the overlay key is sent with an empty second element.
                if ("OverlayOpened".equals(action)) {
                    this.subjects.navigation.i(new tuples.CommandPayload(
                            AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_OVERLAY_OPENED", ""));
                    return;
                }
                break;
            case 1339381875:
                if ("SubmitOnboarding".equals(action)) {
                    try {
                        // pushTags must be an array. It is serialised back to JSON text, so
                        // ["a","b"] travels on as the string ["a","b"] for the receiver to parse.
                        // A missing array or a missing postponePermissionDialog flag means no
                        // onboarding command is sent.
                        String pushTags = jsonObject.getJSONArray("pushTags").toString();
                        Boolean postponePermissionDialog = jsonObject.getBoolean("postponePermissionDialog");
                        kf.f_2 content = new tuples.CommandPayload(pushTags, postponePermissionDialog);
                        this.subjects.onboarding.i(new tuples.CommandPayload(
                                AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_SUBMIT_ONBOARDING", content));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case 1535241448:
                if ("BookmarkStatus".equals(action)) {
                    try {
                        // Example: {"id":"BookmarkStatus","isBookmarked":true} passes true to
                        // bookmarkStatus. A missing or unreadable flag only prints the trace.
                        boolean isBookmarked = jsonObject.getBoolean("isBookmarked");
                        this.subjects.bookmarkStatus.i(isBookmarked);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case 1834320756:
                if ("IsEligibleForOffer".equals(action)) {
                    try {
                        // Same parsing as GetFormattedPrice below. Both log and drop an empty
                        // list, so their receivers are never handed an empty request; only the
                        // receiving member differs.
                        OfferRequests offerRequests = parseOffers(jsonObject);
                        if (!offerRequests.requests.isEmpty()) {
                            this.subjects.offerEligibility.i(offerRequests);
                        } else {
                            Log.e("AndroidBridge", "Not processing offer eligibility request; list of offer requests is empty!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
            case 1945842371:
                if ("GetFormattedPrice".equals(action)) {
                    try {
                        OfferRequests offerRequests = parseOffers(jsonObject);
                        if (!offerRequests.requests.isEmpty()) {
                            this.subjects.formattedPrice.i(offerRequests);
                        } else {
                            Log.e("AndroidBridge", "Not processing GetFormattedPrice request; list of offer requests is empty!");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                break;
        }
    }

    /**
     * Builds an ArticleConfig for the current page and always passes it to pageContext. When the
     * JSON cannot be parsed, the receiver still gets the defaults set below.
     */
    @JavascriptInterface
    public final void sendPageContext(String str) {
        Logger.debug("sendPageContext: ", str, "AndroidBridge");
        JSONObject jsonObject = parseJson(str);
        ScrollOverride defaultScrollOverride = ScrollOverride.NO_BEHAVIOR_OVERRIDE;

        // Defaults: every string field listed starts as "", the toolbar logo is on and scrolling
        // has no override. Boolean flags not assigned here keep whatever value ArticleConfig gives
        // them.
        ArticleConfig articleConfig = new ArticleConfig();
        articleConfig.socialMediaTitle = "";
        articleConfig.documentId = "";
        articleConfig.collection = "";
        articleConfig.actionBarTitle = "";
        articleConfig.url = "";
        articleConfig.subDomain = "";
        articleConfig.isTopToolbarLogoEnabled = true;
        articleConfig.statusBarLightColor = "";
        articleConfig.statusBarDarkColor = "";
        articleConfig.headerBarLightColor = "";
        articleConfig.headerBarDarkColor = "";
        articleConfig.pushSubscriptionName = "";
        articleConfig.pushSubscriptionTag = "";
        articleConfig.scrollOverride = defaultScrollOverride;

        if (jsonObject == null) {
            Log.e("PageContext", "Could not to parse pageContext, JSONObject is null!");
        } else {
            // Only keys present in the JSON are visited, so an absent key keeps its default.
            // Unknown keys match no case and are ignored.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!StringUtils.isEmpty(key) && key != null) {
                    // The try sits inside the loop. A JSONException on one key, such as "colors"
                    // holding a string instead of an object, is logged, and the loop goes on with
                    // the remaining keys.
                    try {
                        switch (key) {
                            case "isCollapsibleHeaderEnabled": {
                                ScrollOverride scrollOverride;
                                try {
                                    // true enforces scrolling and false enforces no scrolling. A
                                    // value getBoolean cannot read, such as "yes", falls back to
                                    // NO_BEHAVIOR_OVERRIDE, the same as leaving the key out.
                                    scrollOverride = jsonObject.getBoolean(key)
                                            ? ScrollOverride.ENFORCE_SCROLL
                                            : ScrollOverride.ENFORCE_NO_SCROLL;
                                } catch (JSONException e) {
                                    scrollOverride = defaultScrollOverride;
                                }

                                articleConfig.scrollOverride = scrollOverride;
                                break;
                            }
                            case "isBookmarkEnabled":
                                // optBoolean never throws; a value it cannot read as a boolean
                                // gives false.
                                articleConfig.isBookmarkEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "collection": {
                                String collection = jsonObject.optString(key, "");
                                articleConfig.collection = collection;
                                break;
                            }
                            case "colors": {
                                // colors must be an object, or this key is skipped and the colour
                                // strings keep their "" defaults; how its contents are read is
                                // left to parseBarColors.
                                JSONObject colors = jsonObject.getJSONObject(key);
                                articleConfig.parseBarColors(colors);
                                break;
                            }
                            case "isGiftArticleEnabled":
                                articleConfig.isGiftArticleEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "documentId": {
                                String documentId = jsonObject.optString(key, "");
                                articleConfig.documentId = documentId;
                                break;
                            }
                            case "bottomSheet": {
                                // Only isEnabled is read from the bottomSheet object; any other
                                // member is ignored.
                                JSONObject bottomSheet = jsonObject.getJSONObject(key);
                                articleConfig.isMagazineBottomSheetEnabled = bottomSheet.optBoolean("isEnabled", false);
                                break;
                            }
                            case "isSharingEnabled":
                                articleConfig.isSharingEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "url": {
                                String url = jsonObject.optString(key, "");
                                articleConfig.url = url;
                                break;
                            }
                            case "clip": {
                                // clip must be an object, or the key is skipped; reading its
                                // contents is left to ArticleConfig.parseAudio.
                                JSONObject clipObj = jsonObject.getJSONObject(key);
                                articleConfig.parseAudio(clipObj);
                                break;
                            }
                            case "push": {
                                // push groups three settings: the bar flag, the display name
                                // ("name") and the subscription tag ("subscription"). Each falls
                                // back to false or "" independently of the others.
                                JSONObject pushConfig = jsonObject.getJSONObject(key);
                                articleConfig.isPushBarEnabled = pushConfig.optBoolean("isPushBarEnabled", false);

                                String subscriptionName = pushConfig.optString("name", "");
                                articleConfig.pushSubscriptionName = subscriptionName;

                                String subscriptionTag = pushConfig.optString("subscription", "");
                                articleConfig.pushSubscriptionTag = subscriptionTag;
                                break;
                            }
                            case "subdomain": {
                                String subDomain = jsonObject.optString(key, "");
                                articleConfig.subDomain = subDomain;
                                break;
                            }
                            case "isTextToSpeechEnabled":
                                articleConfig.isTextToSpeechEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "isAudioEnabled":
                                articleConfig.isAudioEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "socialMediaTitle": {
                                String socialMediaTitle = jsonObject.optString(key, "");
                                articleConfig.socialMediaTitle = socialMediaTitle;
                                break;
                            }
                            case "isLogoEnabled":
                                // The fallback is true, matching the initial value, so only an
                                // explicit false hides the logo.
                                articleConfig.isTopToolbarLogoEnabled = jsonObject.optBoolean(key, true);
                                break;
                            case "isSelriTecEnabled":
                                articleConfig.isSelriTecEnabled = jsonObject.optBoolean(key, false);
                                break;
                            case "headerTitle": {
                                // The page's headerTitle key fills actionBarTitle.
                                String headerTitle = jsonObject.optString(key, "");
                                articleConfig.actionBarTitle = headerTitle;
                                break;
                            }
                            case "isAudioPlaylistEnabled":
                                articleConfig.isAudioPlaylistEnabled = jsonObject.optBoolean(key, false);
                                break;
                        }
                    } catch (JSONException e) {
                        Log.e("PageContext", "Error parsing pageContext key " + key + ": " + e);
                    }
                }
            }

            // Each field is copied into a local only to build one debug line that lists every
            // parsed value, followed by the raw JSON.
            String headerTitle2 = articleConfig.actionBarTitle;
            String socialMediaTitle = articleConfig.socialMediaTitle;
            String documentId2 = articleConfig.documentId;
            String collection2 = articleConfig.collection;
            boolean isTextToSpeechEnabled2 = articleConfig.isTextToSpeechEnabled;
            boolean isSharingEnabled2 = articleConfig.isSharingEnabled;
            boolean isSelriTecEnabled2 = articleConfig.isSelriTecEnabled;
            boolean isAudioPlaylistEnabled2 = articleConfig.isAudioPlaylistEnabled;
            boolean isBookmarkEnabled2 = articleConfig.isBookmarkEnabled;
            boolean isGiftArticleEnabled2 = articleConfig.isGiftArticleEnabled;
            String url2 = articleConfig.url;
            String subDomain2 = articleConfig.subDomain;
            boolean isAudioEnabled2 = articleConfig.isAudioEnabled;
            EpisodeData audioRequest = articleConfig.audio;
            boolean isMagazineBottomSheetEnabled2 = articleConfig.isMagazineBottomSheetEnabled;
            boolean isTopToolbarLogoEnabled2 = articleConfig.isTopToolbarLogoEnabled;
            String statusBarColorDayHexCode = articleConfig.statusBarLightColor;
            String statusBarColorNightHexCode2 = articleConfig.statusBarDarkColor;
            String topToolBarColorDayHexCode = articleConfig.headerBarLightColor;
            String topToolBarColorNightHexCode = articleConfig.headerBarDarkColor;
            boolean isPushBarEnabled = articleConfig.isPushBarEnabled;
            String pushSubscriptionName = articleConfig.pushSubscriptionName;
            String pushSubscriptionTag = articleConfig.pushSubscriptionTag;
            ScrollOverride scrollOverride2 = articleConfig.scrollOverride;
            StringBuilder sb = new StringBuilder("parsed PageContext fields: ");
            sb.append("actionBarTitle=");
            sb.append(headerTitle2);
            sb.append(", socialMediaTitle=");
            sb.append(socialMediaTitle);
            sb.append(", documentId=");
            sb.append(documentId2);
            sb.append(", collection=");
            sb.append(collection2);
            sb.append(", isTextToSpeechEnabled=");
            sb.append(isTextToSpeechEnabled2);
            sb.append(", isSharingEnabled=");
            sb.append(isSharingEnabled2);
            sb.append(", isSelriTecEnabled=");
            sb.append(isSelriTecEnabled2);
            sb.append(", isAudioPlaylistEnabled=");
            sb.append(isAudioPlaylistEnabled2);
            sb.append(", isBookmarkEnabled=");
            sb.append(isBookmarkEnabled2);
            sb.append(", isGiftArticleEnabled=");
            sb.append(isGiftArticleEnabled2);
            sb.append(", url=");
            sb.append(url2);
            sb.append(", subDomain=");
            sb.append(subDomain2);
            sb.append(", isAudioEnabled=");
            sb.append(isAudioEnabled2);
            sb.append(", audioRequest=");
            sb.append(audioRequest);
            sb.append(", isMagazineBottomSheetEnabled=");
            sb.append(isMagazineBottomSheetEnabled2);
            sb.append(", isTopToolbarLogoEnabled=");
            sb.append(isTopToolbarLogoEnabled2);
            sb.append(", statusBarColorDayHexCode=");
            sb.append(statusBarColorDayHexCode);
            sb.append(", statusBarColorNightHexCode=");
            sb.append(statusBarColorNightHexCode2);
            sb.append(",");
            sb.append("topToolBarColorDayHexCode=");
            sb.append(topToolBarColorDayHexCode);
            sb.append(", topToolBarColorNightHexCode=");
            sb.append(topToolBarColorNightHexCode);
            sb.append(", ");
            sb.append("isPushBarEnabled=");
            sb.append(isPushBarEnabled);
            sb.append(", pushSubscriptionName=");
            sb.append(pushSubscriptionName);
            sb.append(", pushSubscriptionTag=");
            sb.append(pushSubscriptionTag);
            sb.append(", topToolbarScrollOverrideBehavior=");
            sb.append(scrollOverride2);
            sb.append(" | original JSON: ");
            sb.append(jsonObject);

            // Logged only on the parsed path; the null path logs the error above instead.
            Log.d("PageContext", sb.toString());
        }

        // Reached on both paths, so a page context is delivered on every call.
        this.subjects.pageContext.i(articleConfig);
    }

    /**
     * Converts each entry of the required "clips" array with com.bumptech.glide.e_2.h and collects
     * all results before anything is sent. A missing clips array or a non-object entry aborts the
     * whole batch, and nothing is announced or queued.
     */
    @JavascriptInterface
    public final void addToAudioPlaylist(String json) {
        Log.d("AndroidBridge", "addToAudioPlaylist: " + json);
        JSONObject jsonObject = parseJson(json);
        if (jsonObject != null) {
            try {
                JSONArray clips = jsonObject.getJSONArray("clips");
                ArrayList episodes = new ArrayList<>();
                int length = clips.length();
                for (int i = 0; i < length; i++) {
                    JSONObject clip = clips.getJSONObject(i);
                    episodes.add(com.bumptech.glide.e_2.h(clip));
                }
                // The state-change notice on navigation goes out before the list is handed on
                // below.
                this.subjects.navigation.i(
                        new tuples.CommandPayload(
                                AppContainer.getApplication().getPackageName()
                                        + ".EXTRA_KEY_NOTIFY_PLAYLIST_NEW_ENTRIES_STATE_CHANGED",
                                ""));
                // The collected list is wrapped in PlaylistSyncCoroutine and passed to kg.w_2.q
                // together with the application's applicationScope; the other arguments are passed
                // as they stand.
                kg.w_2.q(
                        AppContainer.getApplication().applicationScope,
                        null, null,
                        new PlaylistSyncCoroutine(episodes, null, 7), 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public final String getAdvertisingId() {
        Context applicationContext = AppContainer.getApplication();
        String advId = null;
        try {
            // The task receives the application context through a WeakReference and runs with an
            // empty kf.p_2 argument array.
            advId = (String) new FeedLoadTask(new WeakReference(applicationContext)).execute(new kf.p_2[0]).get();
        } catch (CancellationException e) {
            Log.d("BuildUtils", "CancellationException");
        } catch (InterruptedException e) {
            Log.d("BuildUtils", "InterruptedException");
        } catch (ExecutionException e) {
            Log.d("BuildUtils", "ExecutionException");
        }
        Logger.debug("getAdvertisingId: ", advId, "AndroidBridge");
        return advId;
    }

    @JavascriptInterface
    public final String getAppFontSize() {
        String returnFallbackFontSize;
        String value = AppPreferences.getPreferences().getString("font_size", null);
        if (value == null || value.length() == 0) {
            returnFallbackFontSize = "typo-m";
        } else {
            returnFallbackFontSize = value;
        }

        Logger.debug("getAppFontSize: ", returnFallbackFontSize, "AndroidBridge");

        return returnFallbackFontSize;
    }

    @JavascriptInterface
    public final long getAppVersionCode() {
        Context context = AppContainer.getApplication();
        ConnectivityUtils.init(context);
        SharedPreferences sharedPreferences = AppPreferences.getPreferences();
        int devVersionCode = sharedPreferences.getInt("dev_version_code_287543446", 0);
        if (devVersionCode > 0) {
            up0.q(devVersionCode, "getAppVersionCode: returning developer override: ", "AndroidBridge");
            return devVersionCode;
        }
        PackageInfo packageInfo = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logError("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
        }
        int versionCode = packageInfo != null ? packageInfo.versionCode : 0;
        up0.q(versionCode, "getAppVersionCode: ", "AndroidBridge");
        return versionCode;
    }

    @JavascriptInterface
    public final String getAppVersionName() {
        PackageInfo packageInfo;
        Context context = AppContainer.getApplication();
        String returnValue = AppContainer.getApplication().getString(R.string.diagnosis_unknown);

        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogHelper.logError("Error retrieving package manager: ", e.getMessage(), "BuildUtils");
            packageInfo = null;
        }

        if (packageInfo != null) {
            String versionName = packageInfo.versionName;
            if (versionName != null) {
                returnValue = versionName;
            }
        }

        Log.d("AndroidBridge", "getAppVersionName: " + returnValue);

        return returnValue;
    }

    @JavascriptInterface
    public final String getBundleId() {
        Context context = AppContainer.getApplication();
        Log.d("AndroidBridge", "getBundleId: " + context.getPackageName());
        return context.getPackageName();
    }

    @JavascriptInterface
    public final void invalidateCookies(String message) {
        Log.d("AndroidBridge", "invalidating cookies via bridge call: " + message);
        CookieManager.getInstance().flush();
    }

    @JavascriptInterface
    public final void openAccountScreenAccount(String str) {
        Log.d("AndroidBridge", "openAccountScreenAccount: " + str);

        JSONObject targetUrlObj = parseJson(str);
        String path = "";
        if (targetUrlObj != null) {
            path = targetUrlObj.optString("path");
        }

        kf.f_2 targetUrl = new tuples.CommandPayload(
                SpannableBuilder.concat(AppContainer.getApplication().getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_ACCOUNT"),
                path);
        this.subjects.navigation.i(targetUrl);
    }

    @JavascriptInterface
    public final void openAccountScreenLogin(String targetUrl) {
        Log.d("AndroidBridge", "openAccountScreenLogin: " + targetUrl);

        kf.f_2 targetUrlAndDomain = parseTargetAndDomain(targetUrl);
        targetUrl = (String) targetUrlAndDomain.y;
        String domain = (String) targetUrlAndDomain.z;

        String extraKeyNavigateToLogin = AppContainer.getApplication().getExtraKeyNavigateToLogin();
        kf.f_2 targetUrlAndDomain2 = new tuples.CommandPayload(targetUrl, domain);
        this.subjects.deepLinks.i(new tuples.CommandPayload(extraKeyNavigateToLogin, targetUrlAndDomain2));
    }

    @JavascriptInterface
    public final void openAccountScreenLogout(String targetUrl) {
        Logger.debug("openAccountScreenLogout: ", targetUrl, "AndroidBridge");
        this.subjects.navigation.i(new tuples.CommandPayload(
                SpannableBuilder.concat(AppContainer.getApplication().getPackageName(), ".EXTRA_KEY_NAVIGATE_TO_LOGOUT"),
                ""));
    }

    @JavascriptInterface
    public final void openAccountScreenRegister(String targetUrl) {
        Log.d("AndroidBridge", "openAccountScreenRegister: " + targetUrl);
        kf.f_2 targetUrlAndDomain = parseTargetAndDomain(targetUrl);
        targetUrl = (String) targetUrlAndDomain.y;
        String domain = (String) targetUrlAndDomain.z;

        String extraKeyNavigateToRegister = AppContainer.getApplication().getExtraKeyNavigateToLogin();
        kf.f_2 targetUrlAndDomain2 = new tuples.CommandPayload(targetUrl, domain);
        this.subjects.deepLinks.i(new tuples.CommandPayload(extraKeyNavigateToRegister, targetUrlAndDomain2));
    }

    @JavascriptInterface
    public final void startNativeAudioPlayer(String targetUrl) {
        Log.d("AndroidBridge", "startNativeAudioPlayer: " + targetUrl);
        EpisodeData episodeData = new EpisodeData();

        JSONObject jsonObject = parseJson(targetUrl);
        if (jsonObject != null) {
            try {
                // audioUrl, headline and posterUrl are required and read in order. If one is
                // missing, fields assigned before it stay set, later ones keep the values a new
                // EpisodeData has, and the object is still sent below.
                JSONObject audioInfo = jsonObject.getJSONObject("targetUrl");
                episodeData.id = audioInfo.getString("audioUrl");
                episodeData.subtitle = audioInfo.getString("headline");
                episodeData.title = audioInfo.optString("kicker", "");
                episodeData.imageUrl = audioInfo.getString("posterUrl");

                // chapters is optional: optJSONArray yields null when it is absent, and a null
                // result from parseChapters leaves chapters and tags untouched. Otherwise the
                // pair's first element supplies chapters and its second supplies tags.
                core.CommandPayload parsedPair = ChapterUtils.parseChapters(audioInfo.optJSONArray("chapters"));
                if (parsedPair != null) {
                    episodeData.chapters = (ArrayList) parsedPair.first;
                    episodeData.tags = (ArrayList) parsedPair.second;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Sent even when the argument is null or malformed, so the receiver may get an EpisodeData
        // with none of these fields filled in.
        this.subjects.audioPlayer.i(episodeData);
    }

    @JavascriptInterface
    public final void triggerDownload(String json) {
        Log.d("AndroidBridge", "triggerDownload: " + json);

        JSONObject jsonObject = parseJson(json);
        if (jsonObject != null) {
            try {
                if (!"issue".equals(jsonObject.getString("collection"))) {
                    return;
                }

                String type = jsonObject.getString("type");
                // html issues need both url and metaUrl, which go to deepLinks as a nested pair
                // under the publication-download key.
                if (zf.j_2.a(type, "html")) {
                    String url = jsonObject.getString("url");
                    String metaUrl = jsonObject.getString("metaUrl");

                    String extraKeyTriggerPublicationDownload = AppContainer.getApplication().getPackageName()
                            + ".EXTRA_KEY_TRIGGER_PUBLICATION_DOWNLOAD";
                    kf.f_2 urlAndMetaUrl = new tuples.CommandPayload(url, metaUrl);
                    this.subjects.deepLinks.i(new tuples.CommandPayload(extraKeyTriggerPublicationDownload, urlAndMetaUrl));

                } else if (zf.j_2.a(type, "pdf")) {
                    // pdf issues need only url, which is sent directly as the second element on
                    // navigation rather than deepLinks.
                    String url = jsonObject.getString("url");

                    String extraKeyOpenExternalPdf = AppContainer.getApplication().getPackageName()
                            + ".EXTRA_KEY_OPEN_EXTERNAL_PDF";
                    kf.f_2 command = new tuples.CommandPayload(extraKeyOpenExternalPdf, url);
                    this.subjects.navigation.i(command);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public final void triggerInAppPurchase(String json) {
        Log.d("AndroidBridge", "triggerInAppPurchase: " + json);

        String productId = "";
        String basePlanId = "";
        String offerId = "";
        // Kept when isSubscription cannot be read after a productId was found.
        boolean isSubscription = true;
        // Stays null unless the targetUrl key is present.
        String targetUrl = null;

        JSONObject jsonObject = parseJson(json);
        if (jsonObject != null) {
            try {
                String productId2 = jsonObject.getString("productId");
                productId = productId2;

                String basePlanId2 = jsonObject.optString("basePlanId", "");
                basePlanId = basePlanId2;

                String offerId2 = jsonObject.optString("offerId", "");
                offerId = offerId2;

                isSubscription = jsonObject.getBoolean("isSubscription");

                if (jsonObject.has("targetUrl")) {
                    targetUrl = jsonObject.getString("targetUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The one hard requirement: a null or unparseable argument, or a missing productId key,
        // leaves productId empty, and no request is sent.
        if (productId.length() <= 0) {
            Log.e("AndroidBridge", "Not sending InAppPurchaseRequest; productId is empty!");
            return;
        }

        InAppPurchaseRequest request =
                new InAppPurchaseRequest(productId, basePlanId, offerId, isSubscription, targetUrl);
        this.subjects.inAppPurchase.i(request);
    }
}

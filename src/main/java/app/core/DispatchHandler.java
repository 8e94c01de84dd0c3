/*
 * Gathers several small, unrelated implementations in one class, chosen by the integer kind:
 * getValue reads one fixed flag per kind, and most interface methods return fixed answers or build
 * a single object. The static helpers do not use kind. fetchUrl runs a GET with merged headers and
 * returns the status, the flattened headers and, when the status allows a body, a stream that
 * keeps the connection open. sendWidgetAction queues widget work, openAdOverlay chooses between a
 * direct launch and starting the ad activity, and parseSettings turns JSON into a settings object
 * with defaults and an expiry time.
 */
package app.core;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;

import app.database.OpenHelperFactory;
import app.events.EventConsumer;
import app.functions.ValueConsumer;
import app.http.Header;
import app.insets.InsetsListener;
import app.jobs.WorkScheduler;
import app.launch.LaunchInfo;
import app.services.ServiceRegistry;
import app.settings.SettingsParser;
import app.ui.UrlHelper;
import app.utils.ActivityUtils;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.internal.ads.ab_2;
import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.dq0;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.fz;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.ik;
import com.google.android.gms.internal.ads.k70;
import com.google.android.gms.internal.ads.u9_2;
import com.google.android.gms.internal.ads.v5_2;
import com.google.android.gms.internal.ads.yy;
import com.google.android.gms.internal.measurement.a8_2;
import com.google.android.gms.internal.measurement.b7_2;
import com.google.android.gms.internal.measurement.c7_2;
import com.google.android.gms.internal.measurement.h7_2;
import com.google.android.gms.internal.measurement.h8_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.i8_2;
import com.google.android.gms.internal.measurement.p7_2;
import com.google.android.gms.internal.measurement.q7_2;
import com.google.android.gms.internal.measurement.v6_2;
import com.google.android.gms.internal.measurement.v7_2;
import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.w7_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.y6_2;
import com.google.android.gms.internal.measurement.z7_2;

import de.tordevo.android.app.spon.widget.large_widget.BraleTorJobIntentService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

import requests.AutoJsonRequest;
import requests.RequestFlag;

public class DispatchHandler implements ValueSupplier, ValueConsumer, app.tasks.SuccessHandler, OpenHelperFactory, SettingsParser, InsetsListener, EventConsumer {
    /**
     * Shared instances for kinds 0 through 8; getValue branches on kind, and kind 8 takes its
     * default branch.
     */
    public static final DispatchHandler ZERO = new DispatchHandler(0);
    public static final DispatchHandler ONE = new DispatchHandler(1);
    public static final DispatchHandler TWO = new DispatchHandler(2);
    public static final DispatchHandler THREE = new DispatchHandler(3);
    public static final DispatchHandler FOUR = new DispatchHandler(4);
    public static final DispatchHandler FIVE = new DispatchHandler(5);
    public static final DispatchHandler SIX = new DispatchHandler(6);
    public static final DispatchHandler SEVEN = new DispatchHandler(7);
    public static final DispatchHandler EIGHT = new DispatchHandler(8);
    public final int kind;

    public DispatchHandler(int kind) {
        this.kind = kind;
    }

    /**
     * Each kind reads exactly one flag: kinds 0, 1 and 3 return an Integer narrowed from a Long,
     * and every other kind returns a Boolean.
     */
    @Override
    public Object getValue() {
        switch (this.kind) {
            case 0: {
                List entries = FlagRegistry.ENTRIES;
                v6_2.z.get();
                // The (int) cast keeps only the low 32 bits, so a stored 4294967301 comes back as
                // 5; cases 1 and 3 narrow the same way.
                return (int) ((Long) w6_2.w.b()).longValue();
            }
            case 1: {
                List entries = FlagRegistry.ENTRIES;
                v6_2.z.get();
                return (int) ((Long) w6_2.B.b()).longValue();
            }
            case 3: {
                List entries = FlagRegistry.ENTRIES;
                y6_2 flags = (y6_2) x6_2.z.y.y;
                return (int) ((Long) y6_2.a.b()).longValue();
            }
            case 2: {
                List entries = FlagRegistry.ENTRIES;
                i7_2 flags = (i7_2) h7_2.z.y.y;
                return (Boolean) i7_2.c.b();
            }
            case 4: {
                List entries = FlagRegistry.ENTRIES;
                i8_2 flags = (i8_2) h8_2.z.y.y;
                return (Boolean) i8_2.a.b();
            }
            case 5: {
                List entries = FlagRegistry.ENTRIES;
                v7_2.z.get();
                return (Boolean) w7_2.h.b();
            }
            case 6: {
                List entries = FlagRegistry.ENTRIES;
                c7_2 flags = (c7_2) b7_2.z.y.y;
                return (Boolean) c7_2.b.b();
            }
            case 7: {
                List entries = FlagRegistry.ENTRIES;
                a8_2 flags = (a8_2) z7_2.z.y.y;
                return (Boolean) a8_2.a.b();
            }
            // Every kind not listed above, including 8, ends up here.
            default: {
                q7_2 flags = (q7_2) p7_2.z.y.y;
                return Boolean.valueOf((Boolean) q7_2.a.b());
            }
        }
    }

    /**
     * Expands a multi-valued header map into one Header per value, so {"Set-Cookie": [a, b]}
     * yields two entries; the map size only sets the initial capacity.
     */
    public static ArrayList flattenHeaders(Map map) {
        ArrayList headers = new ArrayList(map.size());
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // HttpURLConnection reports its status line under a null key, and skipping null keys
            // keeps that line out of the header list.
            if (entry.getKey() != null) {
                for (String value : (List<String>) entry.getValue()) {
                    headers.add(new Header((String) entry.getKey(), value));
                }
            }
        }
        return headers;
    }

    /**
     * The caller's map is copied first and the request's own headers are added after it, so a
     * User-agent or Cookie chosen by the request replaces one of the same name from the caller.
     */
    public static app.transport.HttpResponse fetchUrl(AutoJsonRequest request, Map unused) throws IOException {
        String url = request.url;
        HashMap hashMap = new HashMap();
        hashMap.putAll(unused);
        Map headers;
        switch (request.mode) {
            default:
                headers = new HashMap();
                List flags = request.flags;
                if (flags != null) {
                    if (flags.contains(RequestFlag.ADD_USER_AGENT)) {
                        headers.put("User-agent", request.userAgent);
                    }
                    if (flags.contains(RequestFlag.ADD_DOMAIN_COOKIES)) {
                        String domain = null;
                        // The home URL is used as the cookie domain only when the request names a
                        // cookie target; otherwise null is passed to getCookie.
                        if (request.cookieTarget != null) {
                            domain = UrlHelper.getHomeUrl();
                        }
                        headers.put("Cookie", CookieManager.getInstance().getCookie(domain));
                    }
                }
                break;
        }
        hashMap.putAll(headers);
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        // Redirect handling follows the process-wide HttpURLConnection default instead of a
        // per-request choice.
        conn.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
        // A single timeout value limits both connecting and each read.
        int timeout = request.timeouts.timeoutMs;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        conn.setDoInput(true);
        boolean https = "https".equals(u.getProtocol());
        int responseCode = -1;
        boolean connected = false;
        try {
            for (String key : (Set<String>) hashMap.keySet()) {
                conn.setRequestProperty(key, (String) hashMap.get(key));
            }
            conn.setRequestMethod("GET");
            responseCode = conn.getResponseCode();
            if (responseCode == -1) {
                throw new IOException("Could not retrieve response code from HttpUrlConnection.");
            }
            // Statuses 1xx, 204 and 304 carry no body, so the response gets length -1 and no
            // stream, and the finally block disconnects. For example, a 204 returns the headers
            // only and closes the connection.
            if ((100 <= responseCode && responseCode < 200) || responseCode == 204 || responseCode == 304) {
                ArrayList headers2 = flattenHeaders(conn.getHeaderFields());
                return new app.transport.HttpResponse(responseCode, headers2, -1, null);
            }
            // The returned body stream owns the connection, so it stays open from here on.
            connected = true;
            ArrayList headers2 = flattenHeaders(conn.getHeaderFields());
            int contentLength = conn.getContentLength();
            ab_2 inputStream = new ab_2(conn, 1);
            return new app.transport.HttpResponse(responseCode, headers2, contentLength, inputStream);
        } finally {
            if (!connected) {
                conn.disconnect();
            }
        }
    }

    /**
     * Deliberately empty, so this handler can serve as a consumer that discards what it receives.
     */
    @Override
    public void accept(Object value) {
    }

    @Override
    public String toString() {
        // Only a handler constructed with kind 26 reports itself as EmptyConsumer; none of the
        // shared constants uses that kind.
        switch (this.kind) {
            case 26:
                return "EmptyConsumer";
            default:
                return super.toString();
        }
    }

    /**
     * A null context fails here, before any intent is built.
     */
    public static void reloadAllWidgets(Context context) {
        Log.d("BraleTorProvider", "immediatelyReloadAndUpdateWidgets");
        Objects.requireNonNull(context);
        sendWidgetAction(context, "ACTION_LOAD_DATA_FORCE");
    }

    public static void sendWidgetAction(Context context, String action) {
        // An empty action queues nothing; otherwise an explicit intent aimed at the widget job
        // service in this package is queued under one fixed job id.
        if (!StringUtils.isEmpty(action)) {
            ComponentName component = new ComponentName(context.getPackageName(), BraleTorJobIntentService.class.getName());
            Intent intent = new Intent();
            intent.setAction(action);
            intent.setComponent(component);
            WorkScheduler.enqueue(context, BraleTorJobIntentService.class, 735642252, intent);
        }
    }

    public static CookieManager getCookieManagerSafely() {
        ServiceRegistry instance = ServiceRegistry.INSTANCE;
        ActivityUtils utilities = instance.utilities;
        // For these two process uids it returns null without ever touching CookieManager.
        if (Process.myUid() == 0 || Process.myUid() == 1000) {
            return null;
        }
        // Any Throwable from getInstance is logged and reported, and the caller receives null
        // instead of an exception.
        try {
            return CookieManager.getInstance();
        } catch (Throwable th) {
            app.logging.ErrorLog.log("Failed to obtain CookieManager.", th);
            instance.errorReporter.report("ApiLevelUtil.getCookieManager", th);
            return null;
        }
    }

    /**
     * These defaults answer without inspecting their arguments: 3, false, no config handling,
     * no-op callbacks and volume 0.
     */
    public int getDefaultValue(Context context, TelephonyManager tm) {
        return 3;
    }

    public boolean isEnabled(Context context) {
        return false;
    }

    /**
     * Extras carry this app's package name and uid so the settings screen opens for this app.
     */
    public Intent createNotificationSettingsIntent(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        intent.putExtra("app_package", activity.getPackageName());
        intent.putExtra("app_uid", activity.getApplicationInfo().uid);
        return intent;
    }

    public boolean shouldHandleConfigChange(Activity activity, Configuration newConfig) {
        return false;
    }

    public void onActivityReady(Activity activity) {
    }

    public void onInit(Context context) {
    }

    public int getVolumeLevel(AudioManager am) {
        return 0;
    }

    /**
     * Reads the network type from the telephony system service of the given context.
     */
    public int getNetworkType2(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService("phone");

        return manager.getNetworkType();
    }

    public static final void openAdOverlay(Context context, AdOverlayInfoParcel adOverlayInfoParcel, boolean z, ic0 tracker) {
        if (adOverlayInfoParcel.I == 4 && adOverlayInfoParcel.A == null) {
            app.client.OverlayListener listener = adOverlayInfoParcel.z;
            if (listener != null) {
                listener.notifyOverlay();
            }
            k70 adEvents = adOverlayInfoParcel.S;
            if (adEvents != null) {
                adEvents.C();
            }
            // The context from B is kept only when it is non-null and the launch info prefers an
            // activity; otherwise the caller's context is used.
            Context launchContext = adOverlayInfoParcel.B.h();
            LaunchInfo launchInfo = adOverlayInfoParcel.y;
            boolean preferActivity = false;
            if (launchInfo != null && launchInfo.preferActivity) {
                preferActivity = true;
            }
            if (launchContext == null || !preferActivity) {
                launchContext = context;
            }
            WidgetUpdater widgetUpdater = ServiceRegistry.INSTANCE.widgetUpdater;
            WidgetUpdater.launchOverlayIntent(launchContext, launchInfo, adOverlayInfoParcel.G, launchInfo != null ? launchInfo.launchData : null, tracker, adOverlayInfoParcel.O);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.google.android.gms.ads.AdActivity");
        intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.K.B);
        intent.putExtra("shouldCallOnOverlayOpened", z);
        Bundle bundle = new Bundle(1);
        bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel);
        intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle);
        // A starting context that is not an Activity gets an extra flag added to the intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // A config flag decides whether the start goes through the tracked helper, which also
        // receives the tracker and O, or through a plain start.
        if (((Boolean) app.client.FlagConfig.INSTANCE.values.get(ik.pe)).booleanValue()) {
            ActivityUtils utilities = ServiceRegistry.INSTANCE.utilities;
            ActivityUtils.startActivityTracked(context, intent, tracker, adOverlayInfoParcel.O);
        } else {
            ActivityUtils utilities = ServiceRegistry.INSTANCE.utilities;
            ActivityUtils.startActivity(context, intent);
        }
    }

    /**
     * Builds the helper from the config's context, name and callback fields in that order; the
     * casts fail if B, C or D hold other types.
     */
    @Override
    public app.database.OpenHelper create(dq0 config) {
        return new app.sqlite.DatabaseOpenHelper((Context) config.B, (String) config.C, (app.storage.DatabaseCallback) config.D, config.z, config.A);
    }

    /**
     * Ignores value and always hands Boolean.TRUE to the wrapper.
     */
    @Override
    public j7.n_2 wrapSuccess(Object value) {
        return com.google.android.gms.internal.measurement.y3_2.o(Boolean.TRUE);
    }

    public fz createOverlay(yy playable, bi dir, boolean b, eg0 log) {
        return new fz(playable, dir, b, log);
    }

    @Override
    public app.layout.InsetsValues applyInsetsPadding(View view, app.layout.InsetsValues windowInsets, app.insets.PaddingState initialPadding) {
        // initialPadding is changed in place, so each call adds the insets on top of what earlier
        // calls added.
        initialPadding.bottom += windowInsets.bottomInset();
        boolean rtl = view.getLayoutDirection() == 1;
        int horizontal = windowInsets.leftInset();
        int vertical = windowInsets.rightInset();
        // The start and end sides swap with layout direction. For example, with a start padding of
        // 16 and a left inset of 24, LTR gives a start of 40, while RTL adds the right inset to
        // the start instead.
        int left = initialPadding.start += rtl ? vertical : horizontal;
        int top = initialPadding.top;
        int right = initialPadding.end += rtl ? horizontal : vertical;
        int bottom = initialPadding.bottom;
        view.setPaddingRelative(left, top, right, bottom);
        // The same insets object is returned, so the insets pass on to later consumers rather than
        // being used up here.
        return windowInsets;
    }

    @Override
    public p9.a_2 parseSettings(WidgetUpdater appId, JSONObject jsonObject) throws JSONException {
        // Missing keys fall back to defaults: version 0, a cache of 3600 seconds, 10 uploads per
        // minute, a backoff base of 1.2 and a step of 60 seconds.
        int options = jsonObject.optInt("settings_version", 0);
        int duration = jsonObject.optInt("cache_duration", 3600);
        double rate = jsonObject.optDouble("on_demand_upload_rate_per_minute", 10.0d);
        double backoff = jsonObject.optDouble("on_demand_backoff_base", 1.2d);
        int max = jsonObject.optInt("on_demand_backoff_step_duration_seconds", 60);
        // Without a session object, the custom exception event limit stays at 8.
        u9_2 report = new u9_2(8, 10);
        if (jsonObject.has("session")) {
            JSONObject session = jsonObject.getJSONObject("session");
            report = new u9_2(session.optInt("max_custom_exception_events", 8), 10);
        }
        // features is required; getJSONObject throws JSONException when it is absent, unlike the
        // optional keys above.
        JSONObject features = jsonObject.getJSONObject("features");
        v5_2 data = new v5_2(features.optBoolean("collect_reports", true), features.optBoolean("collect_anrs", false), features.optBoolean("collect_build_ids", false));
        // An explicit expires_at wins; otherwise the expiry is now plus the cache duration in
        // milliseconds, such as now + 3,600,000 for 3600 seconds. The 1000L keeps the product in
        // long arithmetic.
        long ttl = jsonObject.has("expires_at") ? jsonObject.optLong("expires_at") : System.currentTimeMillis() + (duration * 1000L);
        return new p9.a_2(ttl, report, data, rate, backoff, max);
    }
}

/*
 * Routes the app's entry point: on creation, and again on each start after a restart, it inspects
 * the launching intent. It then opens a link, jumps to a shortcut's web-view slot, or hands off to
 * SplashRouter. Links come from VIEW intents, either as the url query parameter of the app's
 * custom scheme and host or as the full URI, and are normalized first. A shortcut is a VIEW intent
 * carrying target_webview_instance_number that matches an enabled slot.
 */
package de.tordevo.android.app.spon.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.m0_2;
import androidx.lifecycle.x0_2;

import app.container.AppContainer;
import app.datastore.PreferenceKeys;
import app.devsettings.SplashRouter;
import app.flow.FlowUtils;
import app.jalnetor.WebViewSlot;
import app.ui.UrlHelper;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.application.MainApplication;

import ig.n_2;

import j.i_2;

import kg.w_2;

import app.delegate.c_2;

import app.enums.EnumList;

import zf.j_2;

public final class SplashScreenActivity extends i_2 {
    /**
     * Set in onRestart and consumed in onStart, so the intent is handled again only after a
     * restart and not on the first start.
     */
    public boolean wasRestarted = false;

    public final void handleEntryPoint() {
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        String dataString;
        if ("android.intent.action.VIEW".equals(action) && data != null) {
            if (j_2.a(data.getScheme(), getString(R.string.custom_uri_scheme))
                    && j_2.a(data.getHost(), getString(R.string.custom_uri_host))) {
                // A missing url parameter gives null, which falls through to the non-link routes.
                dataString = data.getQueryParameter("url");
            } else {
                dataString = data.toString();
            }
            String homeUrl = UrlHelper.getHomeUrl();
            // a link to the home page, with or without trailing slash, opens the app normally
            if (dataString == null ? false
                    : n_2.Z(dataString, "/", false) && !n_2.Z(homeUrl, "/", false)
                    ? dataString.equalsIgnoreCase(homeUrl.concat("/"))
                    : !n_2.Z(dataString, "/", false) && n_2.Z(homeUrl, "/", false)
                    ? dataString.concat("/").equalsIgnoreCase(homeUrl) : dataString.equalsIgnoreCase(homeUrl)) {
                dataString = null;
            }
            // Miscellaneous URLs and home-page links are dropped, so they follow the non-link
            // routes.
            if (dataString != null && !UrlHelper.isMiscellaneous(dataString)) {
                // AMP links open as the regular page
                if (n_2.Z(dataString, "-amp.html", false)) {
                    // For example, a link ending article-amp.html is rewritten to article.html,
                    // and one ending article-amp loses its last four characters to become article.
                    dataString = n_2.c0(dataString, "-amp.html", ".html");
                } else if (n_2.Z(dataString, "-amp", false)) {
                    dataString = dataString.substring(0, dataString.length() - 4);
                }
            } else {
                dataString = null;
            }
        } else {
            dataString = null;
        }
        Log.d("SplashScreenActivity", "handleAppEntryPoint");
        WebViewSlot webViewSlot = null;
        // A remaining non-empty link is handed to an m0_2 coroutine on the lifecycle scope, and
        // nothing else in this method runs.
        if (dataString != null && dataString.length() != 0) {
            w_2.q(x0_2.d(this), null, null, new m0_2(dataString, this, null, 22), 3);
            return;
        }
        Intent intent2 = getIntent();
        if ("android.intent.action.VIEW".equals(intent2.getAction()) && intent2.hasExtra("target_webview_instance_number")) {
            int intExtra = intent2.getIntExtra("target_webview_instance_number", 0);
            EnumList entries = WebViewSlot.ENTRIES;
            entries.getClass();
            hg.b_2 it = new hg.b_2(entries);
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                WebViewSlot candidate = (WebViewSlot) it.next();
                // Only positive instance numbers match, so the default extra value 0 never selects
                // a slot, and the first enabled match wins.
                if (candidate.instanceNumber == intExtra && candidate.enabled && intExtra > 0) {
                    webViewSlot = candidate;
                    break;
                }
            }
        }
        if (webViewSlot == null) {
            w_2.q(x0_2.d(this), null, null, (scope, continuation) -> new SplashRouter(this).run((kotlin.coroutines.Continuation) continuation), 3);
            return;
        }
        Log.d("SplashScreenActivity", "starting main content activity with shortcut: " + webViewSlot);
        Intent intent3 = new Intent(this, (Class<?>) MainContentActivity.class);
        // 268435456 is FLAG_ACTIVITY_NEW_TASK and 32768 is FLAG_ACTIVITY_CLEAR_TASK, so the main
        // content starts in a fresh task.
        intent3.addFlags(268435456);
        intent3.addFlags(32768);
        MainApplication mainApplication = MainApplication.instance;
        // The slot is passed under a key prefixed with the application's package name.
        intent3.putExtra(AppContainer.getApplication().getPackageName() + ".EXTRA_KEY_TARGET_WEBVIEW_INSTANCE", webViewSlot);
        FlowUtils.pendingUrl = "";
        startActivity(intent3);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        c_2 splashScreen;
        // On API 31 and above an s0.c_2 splash handler is used, otherwise c_2, and its j() runs
        // before super.onCreate.
        if (Build.VERSION.SDK_INT >= 31) {
            splashScreen = new s0.c_2(this);
        } else {
            splashScreen = new c_2(this);
        }
        splashScreen.j();
        super.onCreate(bundle);
        splashScreen.p(new w0.b_2(6));
        MainApplication mainApplication = MainApplication.instance;
        // The billing update timestamp is reset to 0 on every creation, before the intent is
        // routed.
        AppContainer.getApplication().getDataStoreManager().putLong(PreferenceKeys.updateBillingTimestamp, 0L, AppContainer.getApplication());
        handleEntryPoint();
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        this.wasRestarted = true;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.wasRestarted) {
            this.wasRestarted = false;
            handleEntryPoint();
        }
    }
}

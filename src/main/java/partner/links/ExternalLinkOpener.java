/*
 * Opens links from the app. openUrl first looks for a partner app whose host list matches the URL
 * and launches either that app or its store page; otherwise it shows the URL in a custom tab or
 * through a plain VIEW intent. Partner hosts are read once from the bundled partner_apps.json
 * asset into the static map partnerAppHosts by loadPartnerApps, which openUrl calls on every use.
 * openContent and openContentAndFinish start MainContentActivity and finish the calling activity
 * with a custom transition.
 */
package partner.links;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import app.container.CrashlyticsLogger;

import browser.CustomTabIntent;

import com.google.android.gms.internal.measurement.c5_2;

import app.container.AppContainer;

import customtabs.CustomTabIntentBuilder;

import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;

import flow.FlowUtils;

import io.ConnectivityUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.ui.UrlHelper;

import org.json.JSONException;
import org.json.JSONObject;

import text.Charsets;

public final class ExternalLinkOpener {
  /**
   * Null until the first load; after that it maps each partner package name, in file order, to the
   * list of host strings given for it.
   */
  public static LinkedHashMap partnerAppHosts;

  public static void loadPartnerApps() throws IOException, JSONException {
    // Because of the null check the asset is read only once; later calls return at once and keep
    // the map they find.
    if (partnerAppHosts == null) {
      final InputStream inputStream = AppContainer.getApplication().getAssets().open("partner_apps.json");
      // getClass() here and below only dereferences its receiver, so a null value throws
      // NullPointerException at that point.
      inputStream.getClass();
      final InputStreamReader inputStreamReader = new InputStreamReader(inputStream, Charsets.DEFAULT);
      final BufferedReader unbuffer = new BufferedReader(inputStreamReader, 8192);
      String value;
      try {
        final StringWriter writer = new StringWriter();
        final char[] chars = new char[8192];
        int read;
        // Copies the whole reader in chunks of 8192 chars until read returns -1.
        for (read = unbuffer.read(chars); read >= 0; read = unbuffer.read(chars)) {
          writer.write(chars, 0, read);
        }
        value = writer.toString();
        value.getClass();
      } catch (final Throwable e) {
        // close the reader while keeping the read failure as the thrown exception
        try {
          throw e;
        } finally {
          ConnectivityUtils.closeFinally(unbuffer, e);
        }
      }

      // On the success path the reader is closed here, once the text is complete; the failure path
      // closes it inside the catch.
      unbuffer.close();
      // Expected shape: {"apps":[{"package":"p","hosts":["h1","h2"]}]}, which yields the entry p
      // -> [h1, h2]. A missing key or a wrong type throws JSONException to the caller.
      final JSONObject jsonObject = new JSONObject(value);
      partnerAppHosts = new LinkedHashMap();

      int i = 0;
      for (int length = jsonObject.getJSONArray("apps").length(); i < length; i++) {

        final JSONObject jsonObject1 = jsonObject.getJSONArray("apps").getJSONObject(i);
        final ArrayList set = new ArrayList();
        int j = 0;
        for (int length1 = jsonObject1.getJSONArray("hosts").length();
            j < length1;
            j++) {

          final String hosts = jsonObject1.getJSONArray("hosts").getString(j);
          hosts.getClass();
          set.add(hosts);
        }
        final Map p = partnerAppHosts;
        p.getClass();
        // A package listed twice keeps only its later host list, at the position where it first
        // appeared, because LinkedHashMap.put replaces the value without reordering.
        p.put(jsonObject1.getString("package"), set);
      }
    }
  }

  /**
   * Falls back in three levels: partner app, then its store page, then custom tab or plain
   * browser. Any exception thrown before a partner match, including asset or JSON failures from
   * loadPartnerApps, is logged and the browser path runs.
   */
  public static void openUrl(final Context context, final String url) {
    boolean didOpenPartnerApp = false;
    try {
      ExternalLinkOpener.loadPartnerApps();
      final String str = url;

      // A null url leaves uri and host null; host is also null when the URL has no host part.
      Uri uri = null;
      if (str != null) {
        uri = Uri.parse(str);
      }

      String host = null;
      if (uri != null) {
        host = uri.getHost();
      }

      final LinkedHashMap p = partnerAppHosts;
      p.getClass();
      // Packages are tried in map order and their host entries in list order; the first entry
      // accepted by either UrlHelper check decides the app.
      final Iterator partnerApp = p.keySet().iterator();
      while (partnerApp.hasNext()) {
        final String packageName = (String) partnerApp.next();

        p.getClass();
        final Object hosts = p.get(packageName);
        hosts.getClass();
        final List list = (List) hosts;

        for (int i = 0, j = list.size(); i < j; ++i) {
          if (UrlHelper.hostEquals(url, (String) list.get(i))
              || UrlHelper.domainMatches(host, (String) list.get(i))) {

            // once a partner app matches, a failed launch does not fall back to the browser
            didOpenPartnerApp = true;

            final Intent intent = new Intent("android.intent.action.VIEW");
            final String packageName2 = url;
            packageName2.getClass();
            intent.setData(Uri.parse(packageName2));
            // setPackage limits the VIEW intent to the matched partner package, so resolveActivity
            // below tells whether that app can handle the URL.
            intent.setPackage(packageName);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.addCategory("android.intent.category.BROWSABLE");
            // NEW_TASK | SINGLE_TOP | CLEAR_TOP
            intent.addFlags(268435456);
            intent.addFlags(536870912);
            intent.addFlags(67108864);

            final PackageManager packageManager = context.getPackageManager();
            // With flags 0, a null result from resolveActivity sends the user to the store page
            // instead.
            if (packageManager.resolveActivity(intent, 0) != null) {
              context.startActivity(intent);
            } else {
              packageName.getClass();

              // partner app not installed: open its store page
              try {
                final String string = "market://details?id=";

                // The market: URI is tied to the com.android.vending package; if no such activity
                // exists, the web store URL below is tried.
                final Intent marketIntent1 =
                    new Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(string.concat(packageName)))
                        .setPackage("com.android.vending");
                marketIntent1.getClass();
                context.startActivity(marketIntent1);
              } catch (android.content.ActivityNotFoundException anfe) {
                // An ActivityNotFoundException from this second launch reaches the outer handler
                // and is only logged.
                final Intent marketIntent2 =
                    new Intent(
                        "android.intent.action.VIEW",
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id="
                                + packageName));
                context.startActivity(marketIntent2);
              }
            }
            // Returns after the first match, whether the partner app or a store page was launched.
            return;
          }
        }
      }
    } catch (final Exception ex) {
      Log.d("ActivityTransition", "exception when trying to open partner app: " + ex);
    }

    if (!didOpenPartnerApp) {

      boolean openInNormalBrowser = true;
      // openInNormalBrowser is true when a custom tab should be tried first. Only a non-empty URL
      // whose host equals the hard-coded shop host, ignoring case, sets it false and goes straight
      // to the plain VIEW intent.
      if (url != null && url.length() != 0) {
        openInNormalBrowser =
            !"shop.tordevo.de".equalsIgnoreCase(Uri.parse(url).getHost());
      }
      customTabAttempt:
      {
        if (!openInNormalBrowser) {
          break customTabAttempt;
        }

        customTabLaunch:
        {
          final CustomTabIntentBuilder builder = new CustomTabIntentBuilder();
          // The colour comes from c5_2.u for the theme's colorPrimary; OR-ing with 0xFF000000 sets
          // the alpha byte, so the toolbar colour is fully opaque.
          int color =
              c5_2.u(android.R.attr.colorPrimary, context, "") | 0xFF000000;
          Bundle bundle = new Bundle();
          bundle.putInt(
              "android.support.customtabs.extra.TOOLBAR_COLOR", color);
          // The bundle is handed to the builder before build(), which produces the intent and
          // launch options used below.
          builder.colorBundle = bundle;

          final CustomTabIntent build = builder.build();

          try {
            // A null url throws NullPointerException here, which is caught below and leads to the
            // plain launch; there the same check fails again and is only logged.
            url.getClass();
            final Uri parse2 = Uri.parse(url);
            ((Intent) build.intent).setData(parse2);
            context.startActivity((Intent) build.intent, (Bundle) build.options);
            // Success sets the flag back to true and leaves the whole block, so the plain VIEW
            // launch below is skipped.
            openInNormalBrowser = true;
            break customTabAttempt;
          } catch (android.content.ActivityNotFoundException ex) {
            Log.e(
                "CustomChromeTabsHelper",
                "Cannot load url \""
                    + url
                    + "\" in a custom chrome tab: "
                    + ex);
            CrashlyticsLogger.getInstance().recordException(ex);
            // Both handled failures leave only the inner block and reach the line that clears the
            // flag, so the plain VIEW intent is tried next.
            break customTabLaunch;
          } catch (NullPointerException ex) {
            Log.e(
                "CustomChromeTabsHelper",
                "Cannot load url \""
                    + url
                    + "\" in a custom chrome tab: "
                    + ex);
            CrashlyticsLogger.getInstance().recordException(ex);
            break customTabLaunch;
          }
        }

        openInNormalBrowser = false;
      }

      // Reached with the flag false either for the shop host or after a failed custom tab launch;
      // any error here ends the method with only a log entry.
      if (!openInNormalBrowser) {
        try {
          url.getClass();
          final Uri uri2 = Uri.parse(url);
          final Intent intent2 = new Intent("android.intent.action.VIEW", uri2);
          context.startActivity(intent2);
        } catch (android.content.ActivityNotFoundException anfe) {
          Log.e(
              "ActivityTransition",
              "Failed to launch fallback intent for url: "
                  + url
                  + " | reason: "
                  + anfe);
        } catch (final Exception ex2) {
          final Exception ex = ex2;
          Log.e(
              "ActivityTransition",
              "Failed to launch activity for url: " + url + " | reason: " + ex);
        }
      }
    }
  }

  /**
   * Starts MainContentActivity with the URL as an extra. If an activity hosts the given context,
   * it then applies the fade animation and finishes that activity. useOtherStack chooses between
   * the two flag sets below.
   */
  public static void openContent(
      Context context, final String url, final boolean useOtherStack) {
    // walk up the context wrappers to find the hosting activity
    final int maxDepth = 100;
    int depth = 0;
    Context wrappedContext;
    // Unwraps at most 99 times. depth grows only while the context is a non-activity
    // ContextWrapper, and the loop stops when depth reaches 100, so a very long or
    // self-referencing chain cannot loop forever.
    for (wrappedContext = context;
        !(wrappedContext instanceof Activity)
            && wrappedContext instanceof ContextWrapper
            && ++depth < maxDepth; ) {

      wrappedContext = ((ContextWrapper) wrappedContext).getBaseContext();
    }

    final Activity activity;
    // activity stays null when the chain ends at a context that is not a wrapper, such as an
    // application context, or when the depth limit is hit; the intent is still started, but
    // nothing is finished.
    if (wrappedContext instanceof Activity) {
      activity = (Activity) wrappedContext;
    } else {
      activity = null;
    }

    // NEW_TASK | CLEAR_TASK starts a fresh task, otherwise SINGLE_TOP | CLEAR_TOP
    final Intent intent = new Intent(context, MainContentActivity.class);
    if (useOtherStack) {
      intent.addFlags(268435456);
      intent.addFlags(32768);
    } else {
      intent.addFlags(536870912);
      intent.addFlags(67108864);
    }

    final MainApplication application = MainApplication.instance;
    // The extra key comes from the application returned by AppContainer.getApplication().
    intent.putExtra(AppContainer.getApplication().getUrlExtraKey(), url);

    // The intent is started from the original context, not from the unwrapped activity.
    context.startActivity(intent);

    if (activity != null) {
      // fade in / fade out
      activity.overridePendingTransition(17432576, 17432577);
      activity.finish();
    }
  }

  /**
   * Uses the same flags as the useOtherStack branch of openContent but puts no URL extra;
   * FlowUtils.currentUrl is reset before the launch, and the given activity is always finished.
   */
  public static final void openContentAndFinish(Activity activity) {
    Intent intent = new Intent(activity, MainContentActivity.class);
    intent.addFlags(268435456);
    intent.addFlags(32768);

    FlowUtils.currentUrl = "";

    activity.startActivity(intent);
    activity.overridePendingTransition(17432576, 17432577);
    activity.finish();
  }
}

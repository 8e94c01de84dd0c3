/*
 * Carries parts for one of two jobs, with the second constructor's parts the only ones a_4() can
 * use. The first constructor stores a worker's inputs and a fresh MultiHolder in url. The second
 * stores the ad parts and a URL string. a_4() casts each stored field back to the type the second
 * constructor takes, builds a view through zk.f, wires a result object to it and starts loading.
 */
package app.background;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import adinfo.AdClientInfo;

import adservices.AdServices;

import app.delegate.DelegateHolder;
import app.shared.MultiHolder;

import ads.client.StateHolder;

import com.google.android.gms.internal.ads.bi;
import com.google.android.gms.internal.ads.d61;
import com.google.android.gms.internal.ads.eg0;
import com.google.android.gms.internal.ads.ic0;
import com.google.android.gms.internal.ads.jo0;
import com.google.android.gms.internal.ads.le_2;
import com.google.android.gms.internal.ads.qy;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.vy;
import com.google.android.gms.internal.ads.xh;
import com.google.android.gms.internal.ads.zk;
import com.google.android.gms.internal.ads.zzckx;

import flow.AsyncResult;

import java.util.ArrayList;

import app.web.compat.BaseFeatureFlag;

import workmodel.WorkSpec;

/**
 * Holds either the parts a worker is built from, or the parts needed to load a URL into a
 * new ad WebView; {@link #a_4()} does the latter and returns the pending result.
 */
public final class WebViewLoader implements d61 {
  public final Context context;
  public Object url;
  public final Object config;
  public final Object client;
  public final Object options;
  public final Object engine;
  public final Object resolver;
  public final Object flags;

  public WebViewLoader(
          Context context,
          BaseFeatureFlag config,
          StateHolder client,
          BraleTorFactory options,
          WorkDatabase database,
          WorkSpec resolver,
          ArrayList flags) {
    // These getClass() calls throw NullPointerException on a null context or options before any
    // field is set.
    context.getClass();
    options.getClass();
    this.config = config;
    this.client = client;
    this.options = options;
    this.engine = database;
    this.resolver = resolver;
    this.flags = flags;

    // Only the application context is kept, never the passed-in one.
    Context applicationContext = context.getApplicationContext();
    applicationContext.getClass();
    this.context = applicationContext;

    this.url = new MultiHolder(1);
  }

  /**
   * Every argument is stored as given, and url holds the String that a_4() will load.
   */
  public WebViewLoader(
          Context context,
          le_2 config,
          AdClientInfo client,
          DelegateHolder options,
          eg0 engine,
          jo0 resolver,
          ic0 flags,
          String url
  ) {
    this.context = context;
    this.config = config;
    this.client = client;
    this.options = options;
    this.engine = engine;
    this.resolver = resolver;
    this.flags = flags;
    this.url = url;
  }

  @Override
  public AsyncResult a_4() throws zzckx {
    // This value is read but never used, since zk.f is reached through its static form.
    zk google_admob_ads_utils = AdServices.instance.adWebViews;
    // The three zeros form the size given to zk.f.
    r0_2 ad_size = new r0_2(0, 0, 0);
    DelegateHolder delegate = (DelegateHolder) options;
    bi settings = new bi();
    eg0 eg = (eg0) engine;
    jo0 jo = (jo0) resolver;
    ic0 arrayList = (ic0) flags;
    AdClientInfo googleAdsListener = (AdClientInfo) client;
    le_2 loadAdOptions = (le_2) config;
    // The empty string and two false flags are fixed inputs, and several arguments are passed as
    // null.
    qy webView = zk.f(context, ad_size, "", false, false, loadAdOptions, null, googleAdsListener, null, delegate, settings, null, null, eg, jo, arrayList);
    xh future = new xh(webView);
    // The hook on i0() is set before loadUrl so that loading cannot begin before the future is
    // attached.
    webView.i0().E = new vy(future, 0);
    webView.loadUrl((String) url);

    // The future is returned while the page is still loading; its result arrives later through the
    // vy hook.
    return future;
  }
}

/*
 * Displays one ad inside a WebView and acts as the native host for the page's MRAID-style
 * JavaScript layer. execute() starts an AsyncTask that fetches ad data and files through
 * CacheManager, fills an HTML template and caches it. onPostExecute then loads the cached page,
 * and onPageFinished pushes supported features, sizes, positions and state into that page.
 * Requests from the page arrive as Messages on the handler and drive expand, resize, close, hide,
 * show and open; these move this view between its original parent, a placeholder and a full-screen
 * overlay, while the state field records where it is. Sensor, location and network listeners call
 * package-private methods that inject change events, and two Observable proxies pass load and
 * JavaScript events on to host observers.
 */
package com.velrolia.android.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Events;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velrolia.android.sdk.browser.AditionBrowser;
import com.velrolia.android.sdk.browser.AditionBrowserImpl;
import com.velrolia.android.sdk.cache.CacheManager;
import com.velrolia.android.sdk.creativeProperties.ExpandProperties;
import com.velrolia.android.sdk.creativeProperties.OrientationProperties;
import com.velrolia.android.sdk.creativeProperties.ResizeProperties;
import com.velrolia.android.sdk.dao.AdDAO;
import com.velrolia.android.sdk.dao.FileDAO;
import com.velrolia.android.sdk.server.LocalHTTPD;
import com.velrolia.android.sdk.util.FeatureHelper;
import com.velrolia.android.sdk.util.FileUtil;
import com.velrolia.android.sdk.util.Log;
import com.velrolia.android.sdk.util.PermissionHelper;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View for displaying a single ad with a given set
 * of parameters.
 * 
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class AditionView extends RelativeLayout {

  public static boolean debug = false;

  /**
   * Compiled only by the XML constructor and read by getAttributePixelValue. Being static, it is
   * shared by all instances. It matches a whole value such as "18dp" and captures its digits.
   */
  private static Pattern dpRegexPattern;

  /**
   * States of an ad-unit.
   */
  private int state;
  /**
   * Either PLACEMENT_TYPE_INLINE or PLACEMENT_TYPE_INTERSTITIAL. It decides whether close and hide
   * tear down the interstitial overlay and whether expand and resize are refused. The XML
   * constructor always leaves it inline.
   */
  private String placementType = PLACEMENT_TYPE_INLINE;

  public static final String namespace = "http://schemas.android.com/apk/lib/com.velrolia.android.sdk";
  public static final String adserverUrl = "ads.example";
  public static final String adserverUrlDebug = "ads-debug.example";

  /**
   * Values of state. getCurrentState maps them to the strings loading, default, expanded, resized
   * and hidden that are sent to the page. Transitions happen in onPageFinished, expand, resize,
   * the close methods, hideAd and the show message.
   */
  public static final int STATE_LOADING = 0;
  public static final int STATE_DEFAULT = 1;
  public static final int STATE_EXPANDED = 2;
  public static final int STATE_RESIZED = 3;
  public static final int STATE_HIDDEN = 4;

  public static final String PLACEMENT_TYPE_INLINE = "inline";
  public static final String PLACEMENT_TYPE_INTERSTITIAL = "interstitial";

  /**
   * Event names sent as "eventName" to connection observers. banner_received carries the
   * downloaded body, dom_loaded carries an empty payload once the main page finishes, and
   * request_error carries the failure text or "offline".
   */
  public static final String LOADING_STATE_BANNER_RECEIVED = "banner_received";
  public static final String LOADING_STATE_DOM_LOADED = "dom_loaded";
  public static final String LOADING_STATE_REQUEST_ERROR = "request_error";
  public static final String LOADING_STATE_NO_BANNER = "no_banner";

  /**
   * Copied from the AdDAO by setAdParameters, and only after a successful load; until then the
   * getters return 0, 0 and null.
   */
  private int adWidth;
  private int adHeight;
  private JSONObject adJson;
  /**
   * A pixel frame recorded once by setAndInjectDefaultPosition from getWidth, getHeight, getLeft
   * and getTop. injectDefaultPosition divides each value by density, so 480 px at density 1.5
   * becomes 320.
   */
  private int defaultWidth, defaultHeight, defaultX, defaultY;

  /**
   * Arrive as Parcelables in the expand and resize messages and are read by expand, resize and
   * injectCurrentState. injectCurrentState reads them without null checks in the expanded and
   * resized states, so they must be set before those states are entered, as the handler does.
   */
  private ExpandProperties expandProperties;
  private ResizeProperties resizeProperties;
  private OrientationProperties orientationProperties;
  /**
   * The requested orientation saved by lockOrientation and put back by unlockOrientation.
   */
  private int prevOrientation;
  /**
   * Second WebView, created by expand when it gets a valid remote URL. It shares the bridge and
   * both clients with webView, so onPageFinished tells the two apart by identity. closeExpand sets
   * it back to null.
   */
  private WebView expandedRemoteUrlWebView;

  /**
   * Pixel size and Configuration orientation, captured in init and refreshed by
   * onConfigurationChanged when the orientation changes. resize clamps against displayWidth and
   * displayHeight.
   */
  private int displayWidth, displayHeight, currentOrientation;


  /**
   * Pixels per dip. Sizes sent to the page are pixels divided by it, and sizes received from the
   * page are multiplied by it.
   */
  private float density;

  /**
   * Fixed ids given to the placeholder view and to the overlay.
   */
  protected static final int PLACEHOLDER_ID = 100;
  protected static final int BACKGROUND_ID = 101;

  /**
   * Width and height from the layout params this view had on its first attach. resetLayout
   * restores them when the ad comes back from the expanded overlay. gotLayoutParams keeps later
   * attaches from overwriting them.
   */
  private int initLayoutHeight, initLayoutWidth;
  private boolean gotLayoutParams;

  // full screen overlay hosting the expanded, resized or interstitial ad
  private FrameLayout backgroundOverlay = null;
  // placeholder put into the original parent while the ad is moved out
  private View placeHolder = null;
  // the root view of the ad
  private ViewGroup rootView = null;
  // the original parent of this adview
  private ViewGroup parent = null;
  /**
   * Position of this view among its original parent's children, found by getParentAndSaveIndex.
   * The placeholder is inserted at this index, and the ad is later put back there.
   */
  protected int indexInParent;
  /**
   * Created once by addCloseRegion and moved into the overlay again on every call.
   */
  private ImageView closeRegion = null;

  // whether the default position has been recorded
  private boolean isDefaultPositionSet = false;

  // whether the screen orientation is locked
  private boolean orientationLocked = false;

  // ad details
  private String contentUnitID;
  /**
   * Request parameters passed to CacheManager.getSyncAd. validateParameters requires non-empty
   * content unit and network ids and turns null optional strings into empty ones.
   */
  private String networkID;
  /**
   * Zero unless given; the shorter constructor passes 0 for both. injectMaxSize also reports them
   * to the page as maxSize, unconverted.
   */
  private int maxWidth, maxHeight;
  private String keyword;
  private String trackingGroupName;
  private String humanLanguage;

  // async loading task
  private AdRequestTask currentRequestTask = null;
  /**
   * The main ad WebView, an anonymous subclass built in init that drops loadUrl calls after
   * destroy.
   */
  private WebView webView;
  /**
   * Read from webView's settings in execute before the task starts, so doInBackground never
   * touches the WebView.
   */
  private String userAgent;
  /**
   * Local HTTP server created in execute and stopped on a detach that is not part of a transition.
   * If its port is already bound, the field keeps its earlier value.
   */
  private LocalHTTPD server;

  // listeners for sdk-event support
  private AccelListener accelListener = null;
  /**
   * Created in init. locListener stays null when the device has neither a GPS nor a network
   * provider, or when the lookup throws SecurityException; switchService then ignores
   * locationChange.
   */
  private LocListener locListener = null;
  private NetworkListener networkListener = null;
  /**
   * Used by getNetwork to read the active network.
   */
  private ConnectivityManager connectivityManager = null;

  // set while the view is moved between parents
  private boolean isTransitioning = false;

  // message id's used for calls to/from the webview
  
  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies service related messages / intents.
   * Contains data {SERVICE_NAME, ENABLED}
   */
  public static final int MESSAGE_SERVICE = 1000;
  
  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies expand-related messages / intents.
   * Contains data {expandProperties, orientationProperties, remoteUrl}
   */
  public static final int MESSAGE_EXPAND = 1001;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies resize-related messages / intents.
   * Contains data {resizeProperties}
   */
  public static final int MESSAGE_RESIZE = 1002;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies close-related messages / intents.
   */
  public static final int MESSAGE_CLOSE = 1003;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies hide-related messages / intents.
   */
  public static final int MESSAGE_HIDE = 1004;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies show-related messages / intents.
   */
  public static final int MESSAGE_SHOW = 1005;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies open-related messages / intents.
   * Contains data {url}
   */
  public static final int MESSAGE_OPEN = 1006;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies tele-related messages / intents.
   */
  public static final int MESSAGE_MAKE_CALL = 1007;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies SMS-related messages / intents.
   */
  public static final int MESSAGE_SEND_SMS = 1008;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies send-mail-related messages / intents.
   */
  public static final int MESSAGE_SEND_MAIL = 1009;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies open-map-related messages / intents.
   */
  public static final int MESSAGE_OPEN_MAP = 1010;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies play-audio-related messages / intents.
   */
  public static final int MESSAGE_PLAY_AUDIO = 1011;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies play-video-related messages / intents.
   */
  public static final int MESSAGE_PLAY_VIDEO = 1012;

  /**
   * Id for messages handled by {@link AditionView}.
   * Identifies create-event-related messages / intents.
   */
  public static final int MESSAGE_CREATE_EVENT = 1013;

  /**
   * These ids, like the call, SMS, mail, map, audio, video and event ids above, have no case in
   * handleMessage, so such a message reaches only super.handleMessage. MESSAGE_CONSOLE_LOG has a
   * case that does nothing.
   */
  public static final int MESSAGE_REQUEST = 1014;
  public static final int MESSAGE_ADD_ASSET = 1015;
  public static final int MESSAGE_REMOVE_ASSET = 1016;
  public static final int MESSAGE_CONSOLE_LOG = 1017;

  /**
   * Id for messages handled by {@link AditionView}.
   * When an error condition occurs, a message is send to the WebLayer
   * indicating which command caused the error and why it caused an error.
   * Identifies error-related messages / intents.
   * Contains data {message, errorObject}
   */
  public static final int MESSAGE_ERROR = 1018;
  /**
   * Carries a Bundle from the page, which the handler passes unchanged to JavaScript event
   * observers through jsEventProxy.
   */
  public static final int MESSAGE_JS_EVENT = 1019;

  /**
   * Id for messages handled by {@link AditionView}.
   * Incoming network, heading, location, shake, rotation and tilt events.
   * Contains data {eventName, eventPayload}
   */
  public static final int MESSAGE_OS_EVENT = 1020;

  /**
   * Loads one ad off the main thread. doInBackground fetches the ad data and files, fills the
   * template and caches it under an id; onPostExecute, back on the main thread, loads the cached
   * page by the same id. Events raised in the background are posted to the view's thread.
   */
  private class AdRequestTask extends AsyncTask<Void, Void, AdDAO> {
    @Override
    protected void onPostExecute(AdDAO ad) {
      // A null ad, or one flagged as an error, leaves the view GONE as init set it; the failure
      // was already reported through fireEvent.
      if (ad != null) {
        // Must match the id that doInBackground passes to cacheAdTemplate, or the page would be
        // looked up under a different name. Network 1, campaign 2, banner 3 and unit 4 give
        // "1_2_3_4".
        String id = String.format("%s_%s_%s_%s", ad.networkId, ad.campaignId, ad.bannerId, ad.contentunitId);
        if (!ad.error) {
          setVisibility(View.VISIBLE);
          // The URL is the cache storage address with the id appended.
          webView.loadUrl(String.format(CacheManager.getInstance(getContext()).getAddressForStorage() + "%s", id));
          setAdParameters(ad);
        }
      }
    }

    @Override
    protected AdDAO doInBackground(Void... params) {
      AdDAO result;
      String data = "";
      // Profile targeting values, each already "key:value", are joined with commas in map
      // iteration order, for example "Age:30,Sex:m". An empty map gives an empty string.
      Object[] val = profileTargetingMap.values().toArray();
      for (int i = 0; i < val.length; i++) {
        if (i != 0) {
          data += ",";
        }
        data += val[i];
      }
      // Fetching the ad and its files holds Constants.HTTP_LOCK, so requests from several views
      // run one at a time. A download failure marks the result as an error, which skips template
      // building and makes onPostExecute do nothing.
      synchronized (Constants.HTTP_LOCK) {
        result = CacheManager.getInstance(getContext()).getSyncAd(contentUnitID, networkID, keyword, maxWidth, maxHeight,
            trackingGroupName, humanLanguage, data, userAgent);
        final CacheManager mgr = CacheManager.getInstance(getContext());
        try {
          mgr.getSync(result.files);
        } catch (Exception e) {
          Log.e(e);
          result.error = true;
          fireEvent(LOADING_STATE_REQUEST_ERROR, "Failed to download ad files: " + e.toString());
        }
      }
      if (!result.error) {
        // An empty result uses the no-banner template; otherwise the template named after the ad
        // type is used. With USE_RESOURCE_ASSETS, the raw resource for the ad type replaces it in
        // either case.
        String html = result.empty ? FileUtil.getBase64Asset("Nobannerhtml") : FileUtil.getBase64Asset(result.adType + "html");

        if (Constants.USE_RESOURCE_ASSETS) {
          html = FileUtil.readFileFromRawResources(result.adType, getContext());
        }

        String bodyContent = "";
        String assetListContent = "[";

        // Process all ad assets and
        // replace them with placeholders in our template
        for (FileDAO f : result.files) {
          // Reserved names fill the head script, head style and close image slots, or supply the
          // body, which is downloaded here. Every other file fills its own LocalURL and ClickURL
          // slots and is added to the asset list.
          if (f.name.equals("!Head-JS!")) {
            html = html.replace("<!--|Link[!Head-JS!]|-->", f.url);
          } else if (f.name.equals("!Close!")) {
            html = html.replace("{#|Asset[!Close!]LocalURL|#}", f.url);
          } else if (f.name.equals("!Head-CSS!")) {
            html = html.replace("<!--|Link[!Head-CSS!]|-->", f.url);
          } else if (f.name.equals("!Body-HTML!")) {
            InputStream bodyContentFile = null;
            try {
              // A failed download is reported but does not set error. bodyContent then stays
              // empty, and the body from the ad options is used below.
              bodyContentFile = HTTPConnection.getInstance().getRequest(getContext(), Uri.parse(f.url)).getContent();
              bodyContent = HTTPConnection.inputStreamToString(bodyContentFile);
            } catch (Exception e) {
              fireEvent(LOADING_STATE_REQUEST_ERROR, e.toString());
            } finally {
              if (bodyContentFile != null) {
                try {
                  bodyContentFile.close();
                } catch (IOException e) {
                  Log.e(e);
                }
              }
            }
          } else {
            html = html.replace(String.format("{#|Asset[%s]LocalURL|#}", f.name), f.url);
            String clickUrl = f.options.clickUrl;
            // An asset without its own click URL gets the ad's click URL in the template. The
            // asset list below keeps the asset's own value, which may be empty.
            if (clickUrl.equals("")) {
              clickUrl = result.clickUrl;
            }
            html = html.replace(String.format("{#|Asset[%s]ClickURL|#}", f.name), clickUrl);

            // Each entry ends with a comma; the trailing one is cut off when the list is closed
            // below.
            assetListContent += String.format("{ aliasName: '%s', localURL: '%s', clickURL: '%s' },", f.name, f.url,
                f.options.clickUrl);
          }
        }

        if (!result.error) {
          // if every ad asset processed successfully
          // replace nobanner html with actual content
          if (bodyContent.equals("")) {
            // An empty downloaded body, whether absent or failed, means the body text carried in
            // the ad options goes in instead.
            html = html.replace("<!--|File[!Body-HTML!]|-->", result.options.body);
          } else {
            try {
              // check if the received body content is a json object
              final JSONObject bodyContentJson = new JSONObject(bodyContent);
            } catch (final JSONException e) {
              fireEvent(LOADING_STATE_NO_BANNER, e.toString());
            }

            fireEvent(LOADING_STATE_BANNER_RECEIVED, bodyContent);
            html = html.replace("<!--|File[!Body-HTML!]|-->", bodyContent);
          }

          // Add gathered assets to html template
          html = html.replace("{#|Asset-List|#}", (assetListContent.endsWith(",")
              ? assetListContent.substring(0, assetListContent.length() - 1) : assetListContent) + "]");

          // Add parameters to html template
          html = html.replace("{#|DefaultW|#}", String.valueOf(result.width));
          html = html.replace("{#|DefaultH|#}", String.valueOf(result.height));

          html = html.replace("{#|Background-Color|#}", result.options.backgroundColor);
          html = html.replace("{#|Foreground-Color|#}", result.options.foregroundColor);
          html = html.replace("{#|Animation-Time|#}", String.valueOf(result.options.animationTime));
          html = html.replace("{#|Delay-Time|#}", String.valueOf(result.options.delayTime));
          html = html.replace("{#|Uses-Custom-Close|#}", String.valueOf(result.options.usesCustomClose));
          html = html.replace("{#|CloseImageW|#}", String.valueOf(result.options.closeImageSizeWidth));
          html = html.replace("{#|CloseImageH|#}", String.valueOf(result.options.closeImageSizeHeight));
          html = html.replace("{#|Close-Image-Place|#}", String.valueOf(result.options.closeImagePlace));
          html = html.replace("{#|Closes-After|#}", result.options.closesAfter);
          html = html.replace("{#|Expands-After|#}", result.options.expandsAfter);
          html = html.replace("{#|Collapses-After|#}", result.options.collapsesAfter);
          html = html.replace("{#|ExpandedW|#}", String.valueOf(result.options.expandsToWidth));
          html = html.replace("{#|ExpandedH|#}", String.valueOf(result.options.expandsToHeight));
          html = html.replace("{#|Corner-Radius|#}", String.valueOf(result.options.cornerRadius));
          html = html.replace("{#|Border-Width|#}", String.valueOf(result.options.borderWidth));
          html = html.replace("{#|Button-Text|#}", result.options.buttonText);
          html = html.replace("{#|Button-Color|#}", result.options.buttonColor);
          html = html.replace("{#|Button-Text-Color|#}", result.options.buttonTextColor);

          // remove leftover placeholders
          html = html.replaceAll("\\{#\\|.*\\|#\\}", "");
          html = html.replaceAll("<!--\\|.*\\|-->", "");
          
          // build ad id
          String id = String.format("%s_%s_%s_%s", result.networkId, result.campaignId, result.bannerId, result.contentunitId);
          // cache generated html file
          CacheManager.getInstance(getContext()).cacheAdTemplate(html, id);
        }
      }

      // May be an error result; onPostExecute checks the flag before using it.
      return result;
    }

    /**
     * Observers are notified on the view's thread through post, never on the background thread.
     */
    private void fireEvent(final String eventName, final String eventPayload) {
      AditionView.this.post(new Runnable() {
        @Override
        public void run() {
          connectionEventDispatcher.fireEvent(eventName, eventPayload);
        }
      });
    }
  }

  /**
   * Messages handler for communication between HTML and Java.
   */
  private final Handler handler = new Handler() {
    // Receives the Messages that JavaScriptBridge sends for page calls. It is created with the
    // default Handler constructor during view construction, so it runs on that thread's looper.
    // Most cases end with injectCompleteHostCommand so the page learns that the command finished.
    @Override
    public void handleMessage(final Message msg) {
      final Bundle data = msg.getData();
      switch (msg.what) {
        case MESSAGE_SERVICE:
          Log.d(String.format("Service %s has status enabled = %b", data.getString("SERVICE_NAME")
              , data.getBoolean("ENABLED")));
          // Unknown service names have no effect, but the command is still reported as complete.
          switchService(data.getString("SERVICE_NAME"), data.getBoolean("ENABLED"));
          injectCompleteHostCommand();
          break;
        case MESSAGE_EXPAND:
          // expandProperties and orientationProperties must both be in the bundle, because expand
          // dereferences both.
          String remoteUrl = data.containsKey("remoteUrl") ? data.getString("remoteUrl") : null;
          expandProperties = data.getParcelable("expandProperties");
          orientationProperties = data.getParcelable("orientationProperties");
          expand(remoteUrl);
          injectCompleteHostCommand();
          break;
        case MESSAGE_RESIZE:
          resizeProperties = data.getParcelable("resizeProperties");
          resize();
          injectCompleteHostCommand();
          break;
        case MESSAGE_CLOSE:
          // Interstitials always tear down the overlay. An inline ad in the default state is
          // hidden, an expanded or resized one goes back to default, and a hidden or loading one
          // only gets an error event.
          if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)) {
            closeInterstitial();
          } else if (state == STATE_DEFAULT) {
            hideAd();
          } else if (state == STATE_EXPANDED) {
            closeExpand();
          } else if (state == STATE_RESIZED) {
            closeResized();
          } else if (state == STATE_HIDDEN) {
            injectErrorEvent("Already hidden, command ignored", "hide");
          } else if (state == STATE_LOADING) {
            injectErrorEvent("In loading state, command ignored", "hide");
          }
          injectCompleteHostCommand();
          break;
        case MESSAGE_HIDE:
          // An ad that is already hidden gets an error. An interstitial closes its overlay, and
          // any inline ad, even an expanded or resized one, is only made GONE and marked hidden.
          if (state == STATE_HIDDEN) {
            injectErrorEvent("Cannot hide if the ad is already hidden.", "hide");
          } else if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)) {
            closeInterstitial();
          } else {
            hideAd();
          }
          injectCompleteHostCommand();
          break;
        case MESSAGE_SHOW:
          // Show only leaves the hidden state. It sets default without restoring any expanded or
          // resized layout.
          if (state == STATE_HIDDEN) {
            setVisibility(View.VISIBLE);
            state = STATE_DEFAULT;
            injectCurrentState();
          } else {
            injectErrorEvent("Cannot show if the ad is not hidden.", "show");
          }
          injectCompleteHostCommand();
          break;
        case MESSAGE_OPEN:
          String url = data.getString("url");

          // if this is a nodisplay-string handle it in a webview
          if (url.startsWith("nodisplay-")) {
            WebView browserView = new WebView(getContext());
            browserView.getSettings().setJavaScriptEnabled(true);
            browserView.setWebViewClient(new WebViewClient() {
              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("xxxx", "shouldLoadUrl:" + url);
                Context context = AditionView.this.getContext();
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                PackageManager pm = context.getPackageManager();
                ResolveInfo resolveInfo = pm.resolveActivity(browserIntent, 0);
                if (resolveInfo == null) {
                  return false;
                }
                ApplicationInfo info = resolveInfo.activityInfo.applicationInfo;
                String val = pm.getApplicationLabel(info).toString();
                if (val.equals("Internet")) {
                  view.loadUrl(url);
                  return false;
                }
                context.startActivity(browserIntent);
                return true;
              }
            });
            browserView.setWebChromeClient(new WebChromeClient());

            browserView.loadUrl(data.getString("url").replaceFirst("nodisplay-", ""));
          } else {
            // The default browser is created on first use, unless setBrowser has installed another
            // one.
            if (browser == null) {
              browser = new AditionBrowserImpl(AditionView.this.getContext());
            }
            browser.openBrowserForAd(data.getString("url"));
            injectCompleteHostCommand();
          }
          break;
        case MESSAGE_ERROR:
          // Relays an error that the bridge detected back to the page as an error event.
          injectErrorEvent(data.getString("message"), data.getString("errorObject"));
          break;
        case MESSAGE_CONSOLE_LOG:
          break;
        
        // relay network, heading, location, shake, rotation and tilt events
        case MESSAGE_OS_EVENT:
          // Passes network, heading, location, shake, rotation and tilt events to connection
          // observers as they are.
          connectionEventDispatcher.fireEvent(data.getString("eventName"), data.getString("eventPayload"));
          break;
        // relay regular adition.js events for inline and interstitials
        case MESSAGE_JS_EVENT:
          jsEventProxy.passthroughData(data);
          break;
      }
      // Runs after every case, including ids that have no case.
      super.handleMessage(msg);
    }
  };

  /**
   * Shared by webView and expandedRemoteUrlWebView. Both WebViews report load progress into
   * pageFinishedLoading, and both hand navigation to the bridge.
   */
  private final WebViewClient webViewClient = new WebViewClient() {
    @Override
    public void onPageFinished(WebView view, String url) {

      // Every finished page, in either WebView, repeats the feature and property injection; the
      // position injection inside it runs only once.
      pageFinishedLoading = true;
      passFeatureInfoToWebLayer();
      // For the main page, the ad becomes default and signalReady fires dom_loaded. For the remote
      // expanded page, the page is told its expanded size in dips from expandProperties and is
      // then signalled ready.
      if (view == webView) {
        state = STATE_DEFAULT;
        signalReady();
      } else if (view == expandedRemoteUrlWebView) {
        state = STATE_EXPANDED;
        final int expandedWidth = expandProperties.getWidth();
        final int expandedHeight = expandProperties.getHeight();
        injectJavascript(expandedRemoteUrlWebView,
            String.format(
                "window.mraid.core.fireChangeEvent({ state: 'expanded', size: { width: %d, height: %d } });",
                expandedWidth,
                expandedHeight));
        injectJavascript(expandedRemoteUrlWebView, "window.mraid.signalReady();");
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      pageFinishedLoading = false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String uri) {
      Log.d("xxxx", "shouldLoadUrl:" + uri);
      if (!uri.startsWith("ormma://")) {
        javaScriptBridge.open(uri);
      }
      return true;
    }
  };

  private final WebChromeClient webChromeClient = new WebChromeClient() {
    @Override
    public boolean onConsoleMessage(ConsoleMessage cm) {
      Log.d("adSDKWebConsole ", cm.message() + " -- From line "
          + cm.lineNumber() + " of "
          + cm.sourceId());
      return true;
    }
  };

  // bridge used for mraid communication
  private JavaScriptBridge javaScriptBridge;

  // proxy for js-event listeners implementaion using bundles
  private JSEventProxy jsEventProxy = new JSEventProxy();

  // proxy for network, heading, shake, tilt, location and rotation listeners
  private ConnectionEventDispatcher connectionEventDispatcher = new ConnectionEventDispatcher();

  // AditionBrowser
  private AditionBrowser browser;

  /**
   * Maps the lower-cased key to "key:value", keeping the key's original case in the value.
   * doInBackground sends only the values.
   */
  private Map<String, String> profileTargetingMap = new HashMap<String, String>();

  /**
   * Use this constructor if you prefer to initialize your AditionView
   * programmatically, e.g. dynamically add it to the layout.
   * 
   * @param context
   *            Context of the activity the view is added to in order to access
   *            the layout.
   * @param contentUnitID
   *            Required content-unit/tile id.
   * @param networkID
   *            Required network id.
   * @param maxWidth
   *            Specify a maximum width for the loaded ad.
   * @param maxHeight
   *            Specify a maximum height for the loaded ad.
   * @param isInline
   *            Specify if the ad should be displayed in line
   */
  public AditionView(Context context, String contentUnitID, String networkID, int maxWidth, int maxHeight, boolean isInline) {
    // Unlike the XML constructor, this one does not start loading; call execute after any optional
    // setters. init may throw IllegalArgumentException before the object is usable.
    super(context);

    // Copy over constants from arguments
    this.contentUnitID = contentUnitID;
    this.networkID = networkID;
    this.maxWidth = maxWidth;
    this.maxHeight = maxHeight;
    if (isInline) {
      placementType = PLACEMENT_TYPE_INLINE;
    } else {
      placementType = PLACEMENT_TYPE_INTERSTITIAL;
    }

    init();
  }

  public AditionView(Context context, String contentUnitID, String networkID, boolean isInline) {
    this(context, contentUnitID, networkID, 0, 0, isInline);
  }

  /**
   * Use this constructor if you prefer to initialize your AditionView via XML.
   * Required attributes are <b> content_unit_id </b> and <b> network_id </b>
   * 
   * Optional atributes are <b> max_width </b>, <b> max_height </b>, <b>
   * keyword </b>, <b> human_language </b> and <b> tracking_group_name </b>
   * 
   * Please note: This constructor will <b>execute</b> the ad-request as soon as
   * the object is initalized.
   * 
   * @param context
   * @param attrs
   * @throws Exception
   */
  public AditionView(Context context, AttributeSet attrs) throws Exception {
    // isInEditMode skips all setup in layout previews, so no WebView exists there. A missing
    // required attribute throws RuntimeException from getAttributeStringValue, before init runs.
    super(context, attrs);

    if (!isInEditMode()) {

      // ... declare the dpRegexPattern for faster access
      dpRegexPattern = Pattern.compile("^(\\d+)dp$");

      // ... extract required values
      this.contentUnitID = getAttributeStringValue("content_unit_id", attrs, true, null);
      this.networkID = getAttributeStringValue("network_id", attrs, true, null);

      // ... extract optional parameters or set to default
      this.maxWidth = getAttributePixelValue("max_width", attrs, false, "0");
      // Accepts only values such as "320dp"; anything else, including plain numbers, yields the
      // default 0.
      this.maxHeight = getAttributePixelValue("max_height", attrs, false, "0");

      this.keyword = getAttributeStringValue("keyword", attrs, false, "");
      this.trackingGroupName = getAttributeStringValue("tracking_group_name", attrs, false, "");
      this.humanLanguage = getAttributeStringValue("human_language", attrs, false, "");

      placementType = PLACEMENT_TYPE_INLINE;

      init();

      execute();
    }

  }

  /**
   * When offline, only request_error with "offline" fires. Otherwise validateParameters may throw;
   * a port that is already bound is logged and loading goes on, while any other IOException from
   * the server fires request_error without starting the task. Each call starts a new
   * AdRequestTask.
   */
  public void execute() {

    if (HTTPConnection.isOnline(getContext())) {
      validateParameters();

      try {
        try {
          server = new LocalHTTPD(getContext());
        } catch (BindException be) {
          Log.e(be);
        }
        userAgent = webView.getSettings().getUserAgentString();

        // launch ad request
        currentRequestTask = new AdRequestTask();
        currentRequestTask.execute();
      } catch (IOException e) {
        Log.e(e);
        connectionEventDispatcher.fireEvent(LOADING_STATE_REQUEST_ERROR, e.toString());
      }
    } else {
      connectionEventDispatcher.fireEvent(LOADING_STATE_REQUEST_ERROR, "offline");
    }
  }

  /**
   * Setup shared by all constructors. It hides the view until an ad loads, checks the manifest
   * (throwing IllegalArgumentException), creates the listeners, reads the display metrics and
   * builds the main WebView with the bridge. It must run before execute, which reads webView's
   * settings.
   */
  @SuppressWarnings("deprecation")
  private void init() {

    // Hide ad-view to avoid drawing empty
    // slots in the application
    setVisibility(View.GONE);

    // Diagnosis information for users
    if (!PermissionHelper.hasPermission(getContext(), Manifest.permission.INTERNET)) {
      throw new IllegalArgumentException("Missing internet permission in Manifest!");
    }
    if (!PermissionHelper.checkAditionActivityDeclaration(getContext())) {
      throw new IllegalArgumentException("Missing declaration of 'com.velrolia.android.sdk.AditionActivity' in Manifest!");
    }

    // create connectivity/network/service/listener components
    connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    networkListener = new NetworkListener(getContext(), this);
    accelListener = new AccelListener(getContext(), this);

    try {
      LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
      // A GPS provider is preferred over a network provider, and 1000 is passed to LocListener
      // with it. With neither provider, locListener stays null.
      if (manager.getProvider(LocationManager.GPS_PROVIDER) != null) {
        locListener = new LocListener(getContext(), 1000, this, LocationManager.GPS_PROVIDER);
      } else if (manager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
        locListener = new LocListener(getContext(), 1000, this, LocationManager.NETWORK_PROVIDER);
      }
    } catch (SecurityException se) {
      // location updates stay disabled
    }

    DisplayMetrics metrics = new DisplayMetrics();
    ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
    density = metrics.density;
    displayHeight = metrics.heightPixels;
    displayWidth = metrics.widthPixels;
    // A Configuration orientation value, compared in onConfigurationChanged to detect a real
    // change.
    currentOrientation = getResources().getConfiguration().orientation;

    // set standard state
    state = STATE_LOADING;

    // create webview for interaction
    javaScriptBridge = new JavaScriptBridge(getContext(), handler);

    // An anonymous subclass, so that loadUrl calls after destroy, including those from
    // injectJavascript, are dropped and logged instead of reaching the destroyed view. Exceptions
    // during loading are logged.
    webView = new WebView(AditionView.this.getContext()) {
      private boolean isDestroyed = false;

      @Override
      public void destroy() {
        isDestroyed = true;
        super.destroy();
      }

      @Override
      public void loadUrl(String url) {
        // do not load into a destroyed WebView; log any failure while loading
        if (!isDestroyed) {
          try {
            super.loadUrl(url);
          } catch (Exception e) {
            Log.e(e);
          }
        } else {
          Log.d("AditionView.webView has been destroyed and loadUrl could not be performed.");
        }
      }
    };
    initWebView(webView, javaScriptBridge, webViewClient, webChromeClient);
    // Fills this layout completely, so the ad's size is the view's size.
    addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
  }

  /**
   * Applies the same setup to the main and the expanded WebView: no scroll bars, a background
   * colour picked by whether hardware acceleration is on, the bridge exposed to scripts as
   * "androidBridge", JavaScript turned on and the shared clients.
   */
  @SuppressLint("SetJavaScriptEnabled")
  private static void initWebView(WebView webView, JavaScriptBridge javaScriptBridge, WebViewClient webViewClient,
                                  WebChromeClient webChromeClient) {
    webView.setVerticalScrollBarEnabled(false);
    webView.setHorizontalScrollBarEnabled(false);
    webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

    if (Build.VERSION.SDK_INT > 10 && webView.isHardwareAccelerated()) {
      webView.setBackgroundColor(Color.parseColor("#01000000"));
    } else {
      webView.setBackgroundColor(0);
    }
    webView.addJavascriptInterface(javaScriptBridge, "androidBridge");
    webView.getSettings().setJavaScriptEnabled(true);
    webView.setWebViewClient(webViewClient);
    webView.setWebChromeClient(webChromeClient);
  }

  public void setBrowser(AditionBrowser browserImpl) {
    // Replaces the browser used for open requests; the default browser is created only when this
    // field is null.
    this.browser = browserImpl;
  }

  /**
   * Calculate the device orientation (0, 90, 180, or 270).
   * 
   * @param context
   *            the application context
   */
  public static int getOrientation(Context context) {
    // Maps the display rotation to degrees, so Surface.ROTATION_90 gives 90; an unmatched value
    // leaves -1. API levels below 8 use the older getOrientation call.
    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    int rotation;
    if (Build.VERSION.SDK_INT < 8) {
      rotation = windowManager.getDefaultDisplay().getOrientation();
    } else {
      rotation = windowManager.getDefaultDisplay().getRotation();
    }
    int orientation = -1;
    switch (rotation) {
      case Surface.ROTATION_0:
        orientation = 0;
        break;
      case Surface.ROTATION_90:
        orientation = 90;
        break;
      case Surface.ROTATION_180:
        orientation = 180;
        break;
      case Surface.ROTATION_270:
        orientation = 270;
    }
    Log.d("getOrientation: " + orientation);
    return orientation;
  }

  /**
   * Helper method to retrieve an attribute from XML.
   * Attribute MUST be in in namespace {@link #namespace}
   * Only values such as 18dp are converted; other values yield the default.
   *
   * @param attr
   *          Name of the attribute to read from XML
   * @param attrs
   *          Set of attributes passed to the constructor
   * @param required
   *          flag if the attribute is required. This
   *          method will raise an runtime exception if
   *          a required attribute is not found
   * @param defaultValue
   *          returned when a non-required attributed is not present
   * @return the attribute value as pixels
   **/
  private int getAttributePixelValue(String attr, AttributeSet attrs, boolean required, String defaultValue) {

    // stringValue is null only when the attribute is absent and optional, so defaultValue must
    // parse as an int then, and also for any value that is not in dp. "50dp" at density 2.0 gives
    // Math.round(100.0) = 100.
    String stringValue = getAttributeStringValue(attr, attrs, required, defaultValue);

    int pixelValue;

    // if no value is present, parse the default value
    if (stringValue == null) {
      pixelValue = Integer.parseInt(defaultValue);
    } else {

      // match the given string value against the regex pattern
      Matcher dpRegexMatcher = dpRegexPattern.matcher(stringValue);

      // if we have found a dp value, convert it to pixels
      if (dpRegexMatcher.find()) {
        pixelValue = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, Integer.parseInt(dpRegexMatcher.group(1)),
            getResources().getDisplayMetrics()));
      }

      // otherwise fall back to the default value
      else {
        pixelValue = Integer.parseInt(defaultValue);
      }
    }

    return pixelValue;
  }

  /**
   * Helper method to retrieve an int attribute from XML.
   * Attribute MUST be in in namespace {@link #namespace}
   * Attribute values must me integers.
   *
   * @param attr
   *          Name of the attribute to read from XML
   * @param attrs
   *          Set of attributes passed to the constructor
   * @param required
   *          flag if the attribute is required. This
   *          method will raise an runtime exception if
   *          a required attribute is not found
   * @param defaultValue
   *          returned when a non-required attributed is not present
   * @return the int value of given attribute or defaultvalue
   */
  private int getAttributeIntValue(String attr, AttributeSet attrs, boolean required, int defaultValue) {
    // A present attribute is parsed by the AttributeSet, with defaultValue as the fallback. An
    // absent required attribute throws RuntimeException.
    if (attrs.getAttributeValue(this.namespace, attr) != null) {
      defaultValue = (attrs.getAttributeIntValue(this.namespace, attr, defaultValue));
    } else if (required) {
      throw new RuntimeException(String.format("Could not initialize AdView: Required XML attribute \"%s\" missing.", attr));
    }
    return defaultValue;
  }

  private String getAttributeStringValue(String attr, AttributeSet attrs, boolean required, String defaultValue) {
    // Returns the raw attribute, or defaultValue when the attribute is absent and optional. An
    // absent required attribute throws RuntimeException naming it.
    String tmpVal = attrs.getAttributeValue(this.namespace, attr);

    if (tmpVal != null) {
      defaultValue = tmpVal;
      Log.d(String.format("%s: %s", attr, defaultValue));
    } else if (required) {
      throw new RuntimeException(String.format("Could not initialize AdView: Required XML attribute \"%s\" missing.", attr));
    } else {
      Log.d(String.format("%s: %s", attr, defaultValue));
    }

    return defaultValue;
  }

  /***
   * Helper method to validate
   * the required ContentUnit and NetworkID
   * attributes.
   */
  private void validateParameters() {
    // Checks only that the ids are non-null and non-empty. Optional fields left null by the
    // setters become empty strings before the request.
    if (contentUnitID != null && !contentUnitID.equals("")) {
      // do nothing
    } else {
      throw new RuntimeException("ContentUnitID must be set");
    }

    if (networkID != null && !networkID.equals("")) {
      // do nothing
    } else {
      throw new RuntimeException("NetworkID must be set");
    }

    if (keyword == null)
      keyword = "";
    if (trackingGroupName == null)
      trackingGroupName = "";
    if (humanLanguage == null)
      humanLanguage = "";
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // A detach during expand, resize or close sets isTransitioning, so the WebView and listeners
    // keep running. Any other detach stops loading, pauses the WebView and stops the sensors,
    // location, network and local server. onPause is called through reflection, and any failure
    // there is ignored.
    if (!isTransitioning) {
      if (webView != null) {
        webView.stopLoading();
        try {
          Class.forName("android.webkit.WebView").getMethod("onPause", (Class[]) null).invoke(webView, (Object[]) null);
        } catch (Exception e) {
          // Fail Silently
        }
      }
      if (networkListener != null) {
        networkListener.stopAllNetworkListeners();
      }
      if (accelListener != null) {
        accelListener.stopAllListeners();
      }
      if (locListener != null) {
        locListener.stopTracking();
      }
      if (server != null) {
        server.stop();
      }
    }
  }

  /**
   * Builds the quoted, comma-separated list the page receives as supports. It always has level-1,
   * level-2, audio, video, screen, network, map, orientation, shake, tilt and email. It adds
   * phone, camera, sms and location when permitted, rotation and heading when the sensors exist,
   * and calendar when some activity can handle event editing. Positions are then injected once,
   * and all other properties every time.
   */
  @SuppressWarnings("deprecation")
  private void passFeatureInfoToWebLayer() {

    // All banners implement
    // the common level-1 & level-2 interfaces
    String permissions = "'level-1', 'level-2', " +
        "'audio', 'video', 'screen', 'network', " +
        "'map', 'orientation', 'shake', 'tilt'";

    // if the host app
    // has call permissions
    // tell the banner so
    if (this.getContext().checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
      permissions += ", 'phone'";
    }

    // check if the host app
    // has camera permission
    if (this.getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      permissions += ", 'camera'";
    }

    // check if the device
    // has a gyroscope
    SensorManager sManager = (SensorManager) this.getContext().getSystemService(Context.SENSOR_SERVICE);
    if (sManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null) {
      permissions += ", 'rotation'";
    }

    // check if the device
    // has a magnetic field sensor
    if (sManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
      permissions += ", 'heading'";
    }

    // check if the device has a gps location
    if ((this.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            || (this.getContext().checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
            && FeatureHelper.hasSystemFeatureBoolean(getContext(), PackageManager.FEATURE_LOCATION_GPS))) {
      permissions += ", 'location'";
    }

    // email is always reported as supported
    permissions += ", 'email'";

    // check if the host app
    // has sending sms permissions
    if (this.getContext().checkCallingOrSelfPermission(Manifest.permission.SEND_SMS) == PackageManager.PERMISSION_GRANTED) {
      permissions += ", 'sms'";
    }

    // OPTIONAL: check for calendar client
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) { // < 14
      Intent intent = new Intent();
      intent.setAction(Intent.ACTION_EDIT);
      intent.setType("vnd.android.cursor.item/event");
      List<ResolveInfo> activities = this.getContext().getPackageManager().queryIntentActivities(intent, 0);
      if (!activities.isEmpty()) {
        permissions += ", 'calendar'";
      }
    } else {
      Intent intent = new Intent(Intent.ACTION_INSERT).setData(Events.CONTENT_URI);
      List<ResolveInfo> activities = this.getContext().getPackageManager().queryIntentActivities(intent, 0);
      if (!activities.isEmpty()) {
        permissions += ", 'calendar'";
      }
    }

    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ supports: [%s] });", permissions));
    Log.d(permissions);

    // set and inject position info
    if (!hasInjectedPositions) {
      hasInjectedPositions = true;
      setAndInjectDefaultPosition();
      injectCurrentPosition(webView);
    }

    // Inject async properties
    injectPlacementType(placementType);
    injectCurrentNetworkStatus();
    injectCurrentState();
    injectMaxSize();
    injectScreenSize();
    injectCurrentSize();
    injectCurrentOrientation();
  }

  private void injectPlacementType(String placementType) {
    // The type goes inside single quotes as given.
    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ placementType: '%s' });", placementType));
  }

  private void injectCurrentNetworkStatus() {
    // One of offline, wifi, cell or unknown.
    String network = getNetwork();
    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ network: '%s' });", network));
  }

  private String getCurrentState() {
    // Any value that is not one of the five states gives "unknown".
    String stateString;
    switch (state) {
      case STATE_LOADING:
        stateString = "loading";
        break;
      case STATE_DEFAULT:
        stateString = "default";
        break;
      case STATE_EXPANDED:
        stateString = "expanded";
        break;
      case STATE_RESIZED:
        stateString = "resized";
        break;
      case STATE_HIDDEN:
        stateString = "hidden";
        break;
      default:
        stateString = "unknown";
    }
    return stateString;
  }

  private void injectCurrentState() {
    // The default state reports the view's current pixel size over density to both WebViews. The
    // expanded and resized states report the dips from their properties to webView alone. The
    // hidden state reports a size of 0 by 0.
    switch (state) {
      case STATE_DEFAULT:
        // use current width/height in dips
        int iWidth = (int) (getWidth() / density);
        int iHeight = (int) (getHeight() / density);

        injectJavascript(String.format("window.mraid.core.fireChangeEvent({ state: 'default', size: { width: %d, height: %d } });",
            iWidth, iHeight));
        break;
      case STATE_EXPANDED:
        final int eWidth = expandProperties.getWidth();
        final int eHeight = expandProperties.getHeight();
        injectJavascript(webView, String.format("window.mraid.core.fireChangeEvent({ state: '%s', size: { width: %d, height: %d } });",
            getCurrentState(), eWidth, eHeight));
        break;
      case STATE_RESIZED:
        final int rWidth = resizeProperties.getWidth();
        final int rHeight = resizeProperties.getHeight();
        injectJavascript(webView, String.format("window.mraid.core.fireChangeEvent({ state: 'resized', size: { width: %d, height: %d } });", rWidth, rHeight));
        break;
      case STATE_HIDDEN:
        injectJavascript("window.mraid.core.fireChangeEvent({ state: '" + getCurrentState() + "', size: { width:0, height: 0} });");
        break;
      default:
        injectJavascript("window.mraid.core.fireChangeEvent({ state: '" + getCurrentState() + "' });");
        break;
    }
  }

  private void injectMaxSize() {
    // Sent as stored, without density conversion.
    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ maxSize: { width: %d, height: %d } });", this.maxWidth, this.maxHeight));
  }

  private void injectScreenSize() {
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics metrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(metrics);

    // In dips, so a 1080 by 1920 display at density 3.0 reports 360 by 640.
    int width = (int) (metrics.widthPixels / metrics.density);
    int height = (int) (metrics.heightPixels / metrics.density);

    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ screenSize: { width: %d, height: %d } });", width, height));
  }

  private void injectCurrentSize() {
    // The view's current pixel size in dips, truncated by the int casts.
    int width = (int) (getWidth() / density);
    int height = (int) (getHeight() / density);

    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ size: { width: %d, height: %d } });", width, height));
  }

  private void injectCurrentOrientation() {
    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ orientation: %d });", getOrientation(getContext())));
  }

  private void injectDefaultPosition() {
    // Reports the recorded frame in dips, truncated by the int casts.
    injectJavascript("window.mraid.core.fireChangeEvent({ defaultPosition: { x:"
            + (int) (this.defaultX / density) + ", y: "
            + (int) (this.defaultY / density)
            + ", width: " + (int) (this.defaultWidth / density)
            + ", height: " + (int) (this.defaultHeight / density) + " }});");
  }

  /**
   * Left and top are relative to the parent, not to the screen, and the same numbers are also sent
   * as screenPosition.
   */
  private void injectCurrentPosition(WebView webView) {
    // values are passed in dips, not pixels
    injectJavascript(webView, "window.mraid.core.fireChangeEvent({ currentPosition: { x:"
        + (int) (getLeft() / density) + ", y: "
        + (int) (getTop() / density) + ", width: "
        + (int) (getWidth() / density) + ", height: "
        + (int) (getHeight() / density) + " }});");

    // report the same values as screen position
    injectJavascript(webView, "window.mraid.core.fireChangeEvent({ screenPosition: { x:"
        + (int) (getLeft() / density) + ", y: "
        + (int) (getTop() / density) + ", width: "
        + (int) (getWidth() / density) + ", height: "
        + (int) (getHeight() / density) + " }});");
  }

  private void injectViewableChangeEvent(boolean isVisible) {
    // %b writes true or false.
    injectJavascript(String.format("window.mraid.core.fireChangeEvent({ viewable: %b });", isVisible));
  }

  /**
   * Helper to inject JS into a
   * webView.
   *
   * @param javascript
   *            code to be injected
   */
  private void injectJavascript(String javascript) {
    // Every event sent this way also reaches the expanded remote page while that page exists.
    injectJavascript(webView, javascript);
    if (expandedRemoteUrlWebView != null) {
      injectJavascript(expandedRemoteUrlWebView, javascript);
    }
  }

  /**
   * Runs the code by loading a javascript: URL that wraps it in an immediately invoked function,
   * so its variables stay local. The text passes through String.format, and any exception from
   * loading is logged.
   */
  public static void injectJavascript(WebView webView, String javascript) {
    try {
      webView.loadUrl(String.format(Locale.US, "javascript:(function(){%s})()", javascript));
    } catch (Exception e) {
      Log.e(e);
    }
  }

  /**
   * Show an interstitial on the current view.
   */
  public void showInterstitial() {
    // The view must not already have a parent, or FrameLayout.addView throws
    // IllegalStateException. Window flag 1024 is added here and cleared again by
    // closeInterstitial. The overlay consumes every touch, so the app below receives none.
    getActivityWindow().addFlags(1024);
    final FrameLayout background = getBackgroundOverlay();
    background.setOnTouchListener(new OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Log.d("Background touched");
        return true;
      }
    });

    FrameLayout.LayoutParams interParams = new FrameLayout.LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT,
        Gravity.CENTER);
    background.addView(this, interParams);
    getRootView().addView(background);
    addCloseRegion(false);
  }

  /**
   * Try to close the current interstitial ...
   */
  private void closeInterstitial() {

    // Removes the whole overlay, with the ad and the close region in it, from the root view,
    // clears flag 1024 and reports hidden. The ad stays a child of the overlay.
    FrameLayout background = getBackgroundOverlay();
    getRootView().removeView(background);
    getActivityWindow().clearFlags(1024);

    state = STATE_HIDDEN;
    injectCurrentState();
  }

  /**
   * Expand MRAID Ad.
   * 
   * Uses expandProperties (width, height, useCustomClose)
   * and orientationProperties (allowOrientationChange).
   * 
   * @param remoteUrl
   *            reference to a remote html-resource or null
   */
  private void expand(String remoteUrl) {

    // Refused for interstitials and when already expanded, each with an error event. Otherwise
    // window flag 1024 is added, orientation is locked if the page forbids changes, and the
    // expanded size is computed in pixels: 320 by 480 dips at density 2.0 become 640 by 960.
    if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)) {
      injectErrorEvent("Interstitials are not expandable", "expand");
    } else {
      // if we are already in expand state,return
      if (state == STATE_EXPANDED) {
        Log.d("Already in expanded state, command ignored");
        injectErrorEvent("Already in expanded state, command ignored.", "expand");
      } else {
        // remove statusbar
        getActivityWindow().addFlags(1024);

        // lock orientation if required
        if (!orientationProperties.isAllowOrientationChange()) {
          lockOrientation();
        }

        int expandWidth = (int) (expandProperties.getWidth() * density);
        int expandHeight = (int) (expandProperties.getHeight() * density);

        ViewGroup rootView = getRootView();

        // if we have remote content, move it to the expanded state
        if (remoteUrl != null && URLUtil.isValidUrl(remoteUrl)) {
          expandedRemoteUrlWebView = new WebView(getContext());
          initWebView(expandedRemoteUrlWebView, javaScriptBridge, webViewClient, webChromeClient);
        }
        // if not: just move out the original ad
        else {
          putPlaceholderInParent();
        }

        FrameLayout interBG = getBackgroundOverlay();
        interBG.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View view, MotionEvent event) {
            Log.d("Background touched");
            return true;
          }
        });
        if (expandedRemoteUrlWebView != null) {
          interBG.addView(expandedRemoteUrlWebView,
              new FrameLayout.LayoutParams(expandWidth, expandHeight, Gravity.CENTER));
          expandedRemoteUrlWebView.loadUrl(remoteUrl);
        } else {
          interBG.addView(this, new FrameLayout.LayoutParams(expandWidth, expandHeight, Gravity.CENTER));
        }

        rootView.addView(interBG);

        state = STATE_EXPANDED;
        // The remote WebView reports its own expanded state from onPageFinished, so the state is
        // injected here only when the ad itself moved.
        if(expandedRemoteUrlWebView == null){
          injectCurrentState();
        }
        // The close region is added last, so it lies above the ad or the remote WebView in the
        // overlay.
        addCloseRegion(expandProperties.isUseCustomClose());

      }
    }
  }

  /**
   * Add close region depending on the value of useCustomClose. If set to false a
   * standard close region will be added
   * 
   * @param useCustomClose
   */
  private void addCloseRegion(boolean useCustomClose) {
    // Built once, with a click handler that routes by placement type and state. The final layout
    // params are the top-right WRAP_CONTENT FrameLayout ones; they replace the 50-dip
    // RelativeLayout params set first.
    if (closeRegion == null) {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
          Gravity.RIGHT | Gravity.TOP);

      closeRegion = new ImageView(getContext());
      RelativeLayout.LayoutParams rparams = new RelativeLayout.LayoutParams((int) (50 * density), (int) (50 * density));
      closeRegion.setLayoutParams(rparams);
      closeRegion.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)) {
            closeInterstitial();
          } else {
            switch (state) {
              case STATE_EXPANDED:
                closeExpand();
                break;
              case STATE_RESIZED:
                closeResized();
                break;
              case STATE_DEFAULT:
                break;
              case STATE_HIDDEN:
                break;
              case STATE_LOADING:
                break;
            }
          }
        }
      });
      closeRegion.setLayoutParams(params);
    }

    // if the region is already attached
    // to a view, remove it
    ViewParent par1 = closeRegion.getParent();
    // Detached from any earlier parent so it can be added to the overlay again as its last child.
    if (closeRegion.getParent() != null) {
      ((ViewGroup) par1).removeView(closeRegion);
    }

    getBackgroundOverlay().addView(closeRegion);

    // The standard image appears only for expanded ads or interstitials without custom close. A
    // resized ad, which calls this while still in the default state, or one using custom close
    // gets an empty region that still takes clicks.
    if (useCustomClose || !(state == STATE_EXPANDED || placementType.equals(PLACEMENT_TYPE_INTERSTITIAL))) {
      useCustomClose();
    } else {

      Bitmap b = FileUtil.stringToBitmap(Assets.getAdclose292xpng());

      closeRegion.setImageBitmap(b);

    }
  }

  void useCustomClose() {

    // Clears only the image; the region stays in place and clickable.
    if (closeRegion != null) {
      closeRegion.setImageDrawable(null);
    }
  }

  /**
   * Try to close the current expanded view.
   */
  private void closeExpand() {
    // Works only in the expanded state. The overlay leaves the root first. When the ad itself had
    // moved, it returns to its old index: adding it at indexInParent pushes the placeholder one
    // slot on, say from 2 to 3, and the placeholder is then removed. isTransitioning keeps the
    // detach from stopping the listeners.
    if (state == STATE_EXPANDED) {
      // get background
      final FrameLayout background = getBackgroundOverlay();

      // detach the overlay; without a remote url the ad itself is moved back
      getRootView().removeView(background);

      if (expandedRemoteUrlWebView == null) {
        isTransitioning = true;

        View ph = getPlaceHolder();
        ViewGroup oldParent = getParentAndSaveIndex();

        // move out ad-view & restore original view
        background.removeView(AditionView.this);
        // restore lparams before putting ad back in
        resetLayout();
        oldParent.addView(AditionView.this, indexInParent);
        oldParent.removeView(ph);
      }

      // The remote WebView reference is dropped, so the injectCurrentState below reaches only
      // webView. Unlocking and clearing flag 1024 undo what expand did.
      expandedRemoteUrlWebView = null;
      state = STATE_DEFAULT;
      unlockOrientation();

      // add statusbar again if it was hidden
      getActivityWindow().clearFlags(1024);

      injectCurrentState();

    } else {
      injectErrorEvent("Not in expanded mode, command ignored.", "close");
    }
  }

  private void closeResized() {
    // Undoes resize. It removes the overlay from its parent, takes the ad out and re-adds it at
    // the saved index of the cached parent, then removes the placeholder. Other states only get an
    // error event.
    if (state == STATE_RESIZED) {
      final FrameLayout background = getBackgroundOverlay();
      isTransitioning = true;
      ViewGroup parent = (ViewGroup) background.getParent();
      parent.removeView(background);

      background.removeView(AditionView.this);
      getParentAndSaveIndex().addView(AditionView.this, indexInParent);
      getParentAndSaveIndex().removeView(getPlaceHolder());

      state = STATE_DEFAULT;
      injectCurrentState();
    } else {
      injectErrorEvent("Not in state resized", "close");
    }
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig) {
    // Acts only when the orientation changed. It refreshes density and display size, then sends
    // the screen size in dips and the orientation in degrees to webView alone.
    if (newConfig.orientation != currentOrientation) {
      currentOrientation = newConfig.orientation;

      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      density = metrics.density;
      displayHeight = metrics.heightPixels;
      displayWidth = metrics.widthPixels;

      injectJavascript(webView, String.format("window.mraid.core.fireChangeEvent({ screenSize: { width: %d, height: %d } });",
          (int) (displayWidth / density), (int) (displayHeight / density)));
      injectJavascript(webView, String.format("window.mraid.core.fireChangeEvent({ orientation: %d });", getOrientation(getContext())));
    }
  }

  /**
   * Resize MRAID.
   * 
   */
  private void resize() {
    // Refused for interstitials. The size is dips times density; the position is the ad's
    // on-screen location plus the offsets, moved up by the root view's top.
    if (placementType.equals(PLACEMENT_TYPE_INTERSTITIAL)) {
      injectErrorEvent("Interstitials are not resizable", "resize");
    } else {
      int dwidth = (int) (resizeProperties.getWidth() * density);
      int dheight = (int) (resizeProperties.getHeight() * density);

      // calculate the position the ad will have
      // after rendering relative to the screen

      int[] ownLocation = new int[2];
      getLocationOnScreen(ownLocation);

      // calculate left & top position ...
      int left = resizeProperties.getOffsetX() + ownLocation[0];
      int top = resizeProperties.getOffsetY() + ownLocation[1];

      // get root (fullscreen) frame layout
      FrameLayout decorView = (FrameLayout) getRootView();

      // and subtract the top which is taken up by the notification bar (if applicable)
      top = top - decorView.getTop();

      // if ads not allowed to be off screen
      // adjust the view positions
      if (!resizeProperties.isAllowOffscreen()) {
        // On a display 720 px wide with a width of 600, a left of 200 becomes min(120, 200) = 120,
        // and a negative left becomes 0.
        left = Math.max(0, left);
        left = Math.min(displayWidth - dwidth, left);

        top = Math.max(0, top);
        top = Math.min(displayHeight - dheight, top);
      }

      // create layoutparams for rendering at the given position
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dwidth, dheight);
      layoutParams.topMargin = top;
      layoutParams.leftMargin = left;
      layoutParams.gravity = Gravity.LEFT | Gravity.TOP;

      // if the ad is not resized
      // currently
      if (state != STATE_RESIZED) {
        putPlaceholderInParent();

        // attach the ad to a transparent fullscreen overlay
        FrameLayout background = getBackgroundOverlay();
        background.setBackgroundColor(Color.TRANSPARENT);
        background.addView(AditionView.this, layoutParams);
        decorView.addView(background);

      } else {
        setLayoutParams(layoutParams);
        getBackgroundOverlay().requestLayout();

      }
      // Added while the state is not yet resized, so the region shows no image.
      addCloseRegion(false);
      state = STATE_RESIZED;
      injectCurrentState();
    }
  }

  /**
   * Hide the current ad.
   */
  private void hideAd() {
    // Only hides and reports the state; it does not change the view's position in the hierarchy.
    setVisibility(View.GONE);
    state = STATE_HIDDEN;
    injectCurrentState();
  }

  /**
   * Helper to reset the layout params prior to
   * sending the ad back into its original view hierarchy
   */
  private void resetLayout() {
    // Sets width and height on the params this view currently holds, back to the first-attach
    // values, when those were recorded.
    ViewGroup.LayoutParams originalParams = getLayoutParams();
    if (gotLayoutParams) {
      originalParams.height = initLayoutHeight;
      originalParams.width = initLayoutWidth;

      // shrink the webview and restore it after a short delay
      // to force it to lay out again
      ViewGroup.LayoutParams viewParams = webView.getLayoutParams();
      viewParams.height = 1;
      viewParams.width = 1;
      postDelayed(new Runnable() {
        @Override
        public void run() {
          ViewGroup.LayoutParams viewParams = webView.getLayoutParams();
          viewParams.height = LayoutParams.MATCH_PARENT;
          viewParams.width = LayoutParams.MATCH_PARENT;
          webView.requestLayout();
        }
      }, 100);
    }
    // show the ad again, if previously hidden
    setVisibility(View.VISIBLE);
    requestLayout();
  }

  @Override
  protected void onAttachedToWindow() {
    // Records the first layout params only once. Every attach ends the transition started by a
    // move between parents.
    if (!gotLayoutParams) {
      ViewGroup.LayoutParams orignalParams = getLayoutParams();
      initLayoutHeight = orignalParams.height;
      initLayoutWidth = orignalParams.width;
      gotLayoutParams = true;
    }
    isTransitioning = false;
    super.onAttachedToWindow();
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    // Nothing is sent before the page finishes. After that, every size change sends the current
    // position, while the default position is recorded and sent only once.
    if (pageFinishedLoading) {
      hasInjectedPositions = true;
      setAndInjectDefaultPosition();
      injectCurrentPosition(webView);
    }
  }

  private void setAndInjectDefaultPosition() {
    // Guarded by isDefaultPositionSet, so later moves and resizes never change the reported
    // default frame.
    if (!isDefaultPositionSet) {
      isDefaultPositionSet = true;
      defaultWidth = getWidth();
      defaultHeight = getHeight();
      defaultX = getLeft();
      defaultY = getTop();
      injectDefaultPosition();
    }
  }

  /**
   * Set by onPageStarted and onPageFinished of either WebView; it gates position updates in
   * onSizeChanged.
   */
  boolean pageFinishedLoading = false;

  /**
   * Set once positions have been injected after loading, by passFeatureInfoToWebLayer or by
   * onSizeChanged.
   */
  boolean hasInjectedPositions = false;

  private Window getActivityWindow() {
    // The context must be an Activity, or the cast throws ClassCastException.
    return ((Activity) this.getContext()).getWindow();
  }

  @Override
  public ViewGroup getRootView() {
    // Cached on first use, from the Activity's content view; this cached root receives the
    // overlay.
    if (rootView == null) {
      rootView = (ViewGroup) (((Activity) getContext()).findViewById(android.R.id.content).getRootView());
    }
    return rootView;
  }

  private FrameLayout getBackgroundOverlay() {
    // One overlay, reused by the interstitial, expand and resize, covering the screen from top
    // left. The first resize sets its background to transparent, and it stays transparent
    // afterwards.
    if (backgroundOverlay == null) {
      FrameLayout.LayoutParams fsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      fsParams.gravity = Gravity.LEFT | Gravity.TOP;
      backgroundOverlay = new FrameLayout(getContext());
      backgroundOverlay.setBackgroundColor(Color.parseColor("#cccccccc"));
      backgroundOverlay.setId(BACKGROUND_ID);
      backgroundOverlay.setLayoutParams(fsParams);
    }
    return backgroundOverlay;
  }

  private View getPlaceHolder() {
    // Created once with this view's pixel size at that moment, so the layout slot keeps the same
    // size while the ad is away.
    if (placeHolder == null) {
      placeHolder = new View(this.getContext());
      placeHolder.setId(PLACEHOLDER_ID);
      ViewGroup.LayoutParams phParams = new ViewGroup.LayoutParams(getWidth(), getHeight());
      placeHolder.setLayoutParams(phParams);
    }
    return placeHolder;
  }

  private ViewGroup getParentAndSaveIndex() {
    // Caches the parent and index on the first call, which must happen while this view is still in
    // its original parent. The scan is linear and ends at the child count if this view is not
    // found. Later calls return the cached parent even after the view has moved into the overlay.
    if (parent == null) {
      parent = (ViewGroup) getParent();
      int i = 0;
      int parentSize = parent.getChildCount();
      while (i < parentSize) {
        if (parent.getChildAt(i) == AditionView.this) {
          break;
        }
        i++;
      }
      indexInParent = i;
    }
    return parent;
  }

  private int getIndexInParent() {
    // Fills the cache on demand, so the index is recorded before the view leaves its parent.
    if (parent == null)
      getParentAndSaveIndex();
    return indexInParent;
  }

  /**
   * Locks orientation of the screen depending on the current rotation.
   */

  private void lockOrientation() {
    // Fixes the current rotation: 0 gives portrait, 90 landscape, 180 reverse portrait, 270
    // reverse landscape, and anything else nosensor. The earlier request is saved for
    // unlockOrientation.
    orientationLocked = true;
    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    int rotation = Build.VERSION.SDK_INT < 8 ? wm.getDefaultDisplay().getOrientation() : wm.getDefaultDisplay().getRotation();
    Activity activity = ((Activity) this.getContext());
    prevOrientation = activity.getRequestedOrientation();
    switch (rotation) {
      case Surface.ROTATION_0:
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      case Surface.ROTATION_90:
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      case Surface.ROTATION_180:
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
        break;
      case Surface.ROTATION_270:
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        break;
      default:
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
    }
  }

  private void unlockOrientation() {
    // Does nothing unless lockOrientation ran, so calling it from closeExpand is harmless when
    // orientation changes were allowed.
    if (orientationLocked) {
      ((Activity) getContext()).setRequestedOrientation(prevOrientation);
      orientationLocked = false;
    }
  }

  /**
   * Instead of AditionView an empty view is placed in the parent view at the right index
   **/
  private void putPlaceholderInParent() {

    // The parent and index are read before the ad is removed. The placeholder is added at that
    // index first and the ad removed after, so the slot is never empty. isTransitioning prevents
    // the detach cleanup.
    isTransitioning = true;

    ViewGroup parent = getParentAndSaveIndex();
    parent.addView(getPlaceHolder(), getIndexInParent());
    parent.removeView(AditionView.this);
  }

  /***
   * Handle incoming de/activation request coming from
   * the web-layer for one of the available services
   *
   * @param serviceName
   *            Name of the service
   * @param activate
   *            Enable or disable service
   */
  private void switchService(String serviceName, boolean activate) {
    // Activate or deactivate service
    if (serviceName.equals("tiltChange")) {
      // Names match the page's event names; unknown names are ignored.
      if (activate) {
        accelListener.startTrackingTilt();
      } else {
        accelListener.stopTrackingTilt();
      }
    } else if (serviceName.equals("shake")) {
      if (activate) {
        accelListener.startTrackingShake();
      } else {
        accelListener.stopTrackingShake();
      }
    } else if (serviceName.equals("headingChange")) {
      if (activate) {
        accelListener.startTrackingHeading();
      } else {
        accelListener.stopTrackingHeading();
      }
    } else if (serviceName.equals("locationChange")) {
      if (locListener != null) {
        if (activate) {
          locListener.startTracking();
        } else {
          locListener.stopTracking();
        }
      }
    } else if (serviceName.equals("rotationChange")) {
      if (activate) {
        accelListener.startTrackingRotation();
      } else {
        accelListener.stopTrackingRotation();
      }
    } else if (serviceName.equals("networkChange")) {
      if (activate) {
        networkListener.startNetworkListener();
      } else {
        networkListener.stopNetworkListener();
      }
    }
  }

  /**
   * LocationListener callback: Errors
   */

  void failLocationChanged() {
    // Reported to the page as an error of addEventListener.
    injectErrorEvent("No location provider enabled", "addEventListener");
  }

  /**
   * LocationListener callback: Location has changed
   * 
   * @param location
   *            new position
   */

  void successLocationChanged(Location location) {
    // Locale.US keeps '.' as the decimal separator, and %.15g writes 15 significant digits.
    injectJavascript(String.format(Locale.US, "window.mraid.core.fireChangeEvent({ location: { lat: %.15g, lon: %.15g, acc: %.15g } });",
        location.getLatitude(), location.getLongitude(), location.getAccuracy()));
  }

  /**
   * Inject compass change service on valid headings
   *
   * @param compassHeading
   *            compass heading reported by the sensor
   */
  void onHeadingChange(float compassHeading) {
    // Sent to both WebViews, formatted like the location values.
    injectJavascript(String.format(Locale.US, "window.mraid.core.fireChangeEvent({ heading: %.15g });", compassHeading));
  }

  /**
   * Callback for Shake Event
   */
  void onShake() {
    // Carries no payload; the page only learns that a shake happened.
    injectJavascript("window.mraid.core.fireShakeEvent();");
  }

  /**
   * Callback for Tilt Change
   * 
   * @param roll
   * @param pitch
   * @param yaw
   */
  void onTilt(float roll, float pitch, float yaw) {
    // Roll, pitch and yaw are sent as x, y and z.
    injectJavascript(String.format(Locale.US, "window.mraid.core.fireChangeEvent({ tilt: { x: %.15g, y: %.15g, z: %.15g } });",
        roll, pitch, yaw));
  }

  /**
   * Callback for Rotation Event
   * 
   * @param roll
   * @param pitch
   * @param yaw
   */
  void onRotate(float roll, float pitch, float yaw) {
    // Same mapping as onTilt, but under the rotation key.
    injectJavascript(String.format(Locale.US, "window.mraid.core.fireChangeEvent({ rotation: { x: %.15g, y: %.15g, z: %.15g } });",
        roll, pitch, yaw));
  }

  /***
   * Set keyword to limit the ad to
   * specific targeting groups
   *
   * @param keyword
   *            Keyword to allow the request
   */
  public void setKeyword(String keyword) {
    // Takes effect on the next execute; null becomes an empty string in validateParameters.
    this.keyword = keyword;
  }

  /**
   * Set the tracking group name to use for this view
   * 
   * @param trackingGroup
   */
  public void setTrackingGroupName(String trackingGroup) {
    // Takes effect on the next execute; null becomes an empty string in validateParameters.
    this.trackingGroupName = trackingGroup;
  }

  /**
   * trigger after size or position has changed
   * 
   * @param l
   * @param t
   * @param r
   * @param b
   */
  void onPositionChanged(int l, int t, int r, int b) {
    // Moves the view vertically by its height b - t, so t 100 and b 150 shift it 50 pixels down.
    offsetTopAndBottom(b - t);
  }

  /**
   * Fire orientation change event to webviews.
   * 
   * @param orientation
   */
  void onOrientationChanged(int orientation) {
    // Sent to the main WebView only, with the degrees value given.
    injectJavascript(webView, String.format("window.mraid.core.fireChangeEvent({ orientation: %d });", orientation));
  }

  /**
   * Query current network acces type.
   * 
   * @return network, one of the following type: offline, wifi, cell, unknown
   */
  private String getNetwork() {
    // No active network, or a DISCONNECTED state, gives offline, and the UNKNOWN state gives
    // unknown. Any other state gives cell or wifi by network type, and any other type stays
    // unknown.
    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
    String res = "unknown";
    if (info == null) {
      res = "offline";
    } else {
      switch (info.getState()) {
        case UNKNOWN:
          res = "unknown";
          break;
        case DISCONNECTED:
          res = "offline";
          break;
        default:
          int type = info.getType();
          if (type == ConnectivityManager.TYPE_MOBILE) {
            res = "cell";
          } else if (type == ConnectivityManager.TYPE_WIFI) {
            res = "wifi";
          }
      }
    }
    Log.d("getNetwork: " + res);
    return res;
  }

  /**
   * fire network change event to webview
   */
  void onConnectionChanged() {
    // Sent to both WebViews.
    injectJavascript("window.mraid.core.fireChangeEvent({ network: '" + getNetwork() + "'});");
  }

  /**
   * Add secondary human language to be consider
   * by the engine when requesting new ads
   *
   * @param language
   *            human language String
   */
  public void setHumanLanguage(String language) {
    // Takes effect on the next execute; null becomes an empty string in validateParameters.
    this.humanLanguage = language;
  }

  /**
   * Report successful loading completion
   * to the connection observers and the web layer
   */

  private void signalReady() {
    // The state is injected first so the page sees default before it is signalled ready; observers
    // get dom_loaded in between.
    injectCurrentState();
    connectionEventDispatcher.fireEvent(LOADING_STATE_DOM_LOADED, "");
    injectJavascript(webView, "window.mraid.signalReady();");
  }

  private void injectCompleteHostCommand() {
    // Tells the page that the native side has finished the last command.
    injectJavascript("window.mraid.core.completedHostCommand();");
  }

  /**
   * Fire error event to webview.
   * 
   * @param message
   *            custom error message
   * @param errorObject
   *            the object that caused the error
   */
  private void injectErrorEvent(String message, String errorObject) {
    // The message and the object name go inside single quotes as given.
    injectJavascript(String
        .format("window.mraid.core.fireErrorEvent('%s','%s');", message, errorObject));
  }

  /**
   * Set the viewable on the wrapper webview to true.
   * 
   * @param isViewable
   *            {@code true} means the view is visible to the user {@code false} means the view is invisible
   */
  public void setViewable(boolean isViewable) {
    // Goes to both WebViews through injectViewableChangeEvent.
    injectViewableChangeEvent(isViewable);
  }

  /**
   * Observers receive the Bundle from MESSAGE_JS_EVENT on the handler's thread.
   */
  public void addJSObserver(Observer o) {
    jsEventProxy.addObserver(o);
  }

  public void deleteJSObserver(Observer o) {
    jsEventProxy.deleteObserver(o);
  }

  public void deleteJSObservers() {
    jsEventProxy.deleteObservers();
  }

  /**
   * Observers receive Bundles holding eventName and eventPayload, on the view's thread.
   */
  public void addConnectionObserver(Observer o) {
    connectionEventDispatcher.addObserver(o);
  }

  public void deleteConnectionObserver(Observer o) {
    connectionEventDispatcher.deleteObserver(o);
  }

  public void deleteConnectionObservers() {
    connectionEventDispatcher.deleteObservers();
  }

  public void addProfileTargetingKey(String key, String value) {
    // Key and value must each be 1 to 60 letters, digits, '_', '~', '.' or '-', or
    // IllegalArgumentException is thrown. ("Age", "30") is stored as "age" mapped to "Age:30", and
    // a later "AGE" replaces it.
    if (!key.matches("^[A-Za-z_0-9~.-]{1,60}$"))
      throw new IllegalArgumentException("Parameter key does not match regex /" + "^[A-Za-z_0-9~.-]{1,60}$" + "/");
    if (!value.matches("^[A-Za-z_0-9~.-]{1,60}$"))
      throw new IllegalArgumentException("Parameter value does not match regex /" + "^[A-Za-z_0-9~.-]{1,60}$" + "/");
    profileTargetingMap.put(key.toLowerCase(), key + ":" + value);
  }

  public boolean removeProfileTargetingKey(String key) {
    // The lookup lower-cases the key, so removal ignores case; it returns false when nothing was
    // stored.
    String tmp = key.toLowerCase();
    if (!profileTargetingMap.containsKey(tmp)) {
      return false;
    } else {
      profileTargetingMap.remove(tmp);
      return true;
    }
  }

  public Map<String, String> getProfileTargetingMap() {
    // Returns the map itself, so changes made through it skip the regex checks in
    // addProfileTargetingKey.
    return profileTargetingMap;
  }

  public class JSEventProxy extends Observable {
    /**
     * setChanged is required first, because Observable notifies nobody otherwise.
     */
    public void passthroughData(Bundle myBundle) {
      setChanged();
      notifyObservers(myBundle);
    }
  }

  public class ConnectionEventDispatcher extends Observable {
    /**
     * Wraps the name and payload in a new Bundle for each event, then marks the change and
     * notifies.
     */
    public void fireEvent(String eventName, String eventPayload) {
      Bundle b = new Bundle();
      b.putString("eventName", eventName);
      b.putString("eventPayload", eventPayload);
      setChanged();
      notifyObservers(b);
    }
  }

  /**
   * Called from onPostExecute on the main thread, only for results without an error.
   */
  private void setAdParameters(AdDAO ad) {
    adWidth = ad.width;
    adHeight = ad.height;
    adJson = ad.json;
  }

  /**
   * Width as reported by the ad server, 0 before a successful load.
   */
  public int getAdWidth() {
    return adWidth;
  }

  public int getAdHeight() {
    return adHeight;
  }

  /**
   * JSON from the last successful load, or null before one.
   */
  public JSONObject getAdJson() {
    return adJson;
  }

}

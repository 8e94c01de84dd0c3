/*
 * Runs article pages in a WebView and acts on JSON commands that page scripts send through the
 * "android" JavaScript interface. Each loadUrl of a non-javascript URL starts a fresh
 * PageHeaderConfig. The "pageType" command later fills it from the command's options and passes it
 * to the hosting activity's action bar, the tracking calls and the changelog dialog. Calls from
 * native code into the page go back as "javascript:" URLs; they set font size and hyphenation and
 * answer push subscription checks. Scroll events record a scroll direction and the deepest scroll
 * percentage reached, and a short animation can scroll back to the top. Commands reach the hosting
 * activity through getSponWebViewActivity, which returns it only when the view's context is a
 * SponWebViewActivity.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ActionMode;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import de.tordevo.android.account.AccountType;
import de.tordevo.android.app.spon.BuildConfig;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponSlideMenuActivity;
import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.activities.UserCommentTask;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.ExternalLinkResolver;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.utils.BridgeCommand;
import de.tordevo.android.lib.spon.utils.ChangelogDialog;
import de.tordevo.android.lib.spon.utils.NetmindTask;
import de.tordevo.android.lib.spon.utils.ProxyHelper;
import de.tordevo.android.lib.spon.tracking.TrackingManager;
import de.tordevo.android.lib.spon.fragments.SponWebViewFragment;
import de.tordevo.android.lib.spon.push.PushManager;
import de.tordevo.android.lib.spon.activities.NightTimeSettings;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Registers itself as its own touch listener in initWebView, so onTouch sees every touch before
 * the WebView handles it.
 */
public class SponWebView extends WebView implements View.OnTouchListener {
  
	private static final String TAG = SponWebView.class.getSimpleName();
  
	/**
	 * Ordered from smallest to largest. stepFontSize moves one index along this list, and
	 * setFontSize stores and applies only values contained in it.
	 */
	public static final List<String> FONT_SIZES;
  
	static {
    final List<String> fontSizesList = new ArrayList<String>();
    fontSizesList.add("typo-xs");
    fontSizesList.add("typo-sm");
    fontSizesList.add("typo-me");
    fontSizesList.add("typo-lg");
    fontSizesList.add("typo-xl");
    // Wrapped as unmodifiable so callers cannot change the shared public list; stepFontSize
    // depends on its order.
    FONT_SIZES = Collections.unmodifiableList(fontSizesList);
  }

	/**
	 * Subset of FONT_SIZES for which setFontSize turns page hyphenation on; every other size turns
	 * it off.
	 */
	public static final List<String> HYPHENATION_FONT_SIZES;

	static {
		final List<String> hyphenationFontSizesList = new ArrayList<String>();
		hyphenationFontSizesList.add("typo-lg");
		hyphenationFontSizesList.add("typo-xl");
		HYPHENATION_FONT_SIZES = Collections.unmodifiableList(hyphenationFontSizesList);
	}

	/**
	 * Changed only through setBusyState; nothing in this class sets it on its own, so it reflects
	 * only what callers report.
	 */
	public enum BusyState {
		IDLE, LOADING
	}

	/**
	 * Integer constants for the direction argument of stepFontSize. A direction of 0 returns at
	 * once, and any other unknown value changes nothing unless the stored size is missing from
	 * FONT_SIZES.
	 */
	public static final class FontSizeDirection {
    protected FontSizeDirection() {
    }

    public static final int INCREASE = 1;
    public static final int DECREASE = 2;
	  private static final int[] VALUES = { INCREASE, DECREASE };
	}
  
	/**
	 * Bound to the thread that constructs the view. Bridge calls arrive on a JavaScript thread and
	 * are posted here, because the activity, dialog and view calls they make must run on this
	 * thread.
	 */
	private final Handler handler = new Handler();
  
	/**
	 * Replaced on each non-javascript loadUrl and filled in place by the pageType command; null
	 * until the first such load.
	 */
	private PageHeaderConfig pageContext = null;
	/**
	 * Kept so that getSponWebViewActivity can cast it; the hosting activity is reachable only when
	 * this is a SponWebViewActivity.
	 */
	private Context context = null;
	  
	private BusyState busyState = BusyState.IDLE;
	
    /**
     * Set true by the pageType, openUrl, playVideo, userComment, error and pageReady commands and
     * never cleared in this class, so once true it stays true for this view.
     */
    public boolean commandHandled = false;
	
	private int scrollAnimationStep = 0;
	/**
	 * Deepest scroll reached, as a rounded percentage of the scrollable height. onScrollChanged
	 * updates it and getMaxScrollPosInPercent returns it.
	 */
	private int maxScrollPercent = 0; 
	private double scrollSpeed = 0;
	/**
	 * Hält die Scrollrichtung des Webviews.<br>
	 * Mögliche Werte sind:</br>
	 * 1: Nach unten scrollen (Scrollposition steigt)<br>
	 * -1: Nach oben scrollen (Scrollposition sinkt)
	 */
	private int scrollDirection = 0;
	/**
	 * Hält die letze Webview-Scrollposition, damit ein Scrollen durch
	 * Touch-Event von einem Scrollen anhand anderer Events unter schieden
	 * werden kann
	 */
	private int lastScrollY = 0;
	/**
	 * Gibt an ob das Scrollen des Webviews durch Touch-Event ausgelöst wurde
	 */
	private boolean scrolledByTouch = false;
	/**
	 * Shared state for scrollRunnable, all set together by startScrollAnimation: elapsed and total
	 * time in milliseconds, the delay between frames, the total distance in pixels and the
	 * starting offset.
	 */
	private int animationElapsed = 0;
	private int animationDuration = 0;
	private int animationInterval = 0;
	private int animationDistance = 0;
	private int animationStartY = 0;	
	
	private boolean ready = false;
	
	boolean enabled = true;
  
	/**
	 * Holds the result of ProxyHelper.setProxy when the dev-build proxy preference is on, and
	 * false when it is off. Outside dev builds initWebView never touches it, so it keeps its
	 * initial false.
	 */
	public boolean proxyEnabled = false;
  
  private GestureDetector gestureDetector = null;
	
	/**
	 * All three constructors store the context before calling initWebView, because initWebView
	 * builds its download listener from getSponWebViewActivity, which reads that field.
	 */
	public SponWebView(Context context) {
		super(context);
		this.context = context;
		initWebView();
	}
	
	public SponWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initWebView();
	}
	
	public SponWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
        initWebView();
	}
	
	/**
	 * Runs one frame of the scroll-to-top animation and reposts itself every animationInterval ms.
	 * It stops when animationDuration has passed or the view is already at the top, then snaps to
	 * 0 and removes any pending post.
	 */
	private final Runnable scrollRunnable = new Runnable() {
        @Override
        public final void run() {
            int currpos = getScrollY();
            boolean scrollingDown = false;
            // Continues only while time remains and the offset is above 0, so a user who reaches
            // the top during the animation ends it early.
            scrollingDown = (animationElapsed < animationDuration && currpos > 0) ? true : false;
            if (scrollingDown) {
                float df = (float) animationElapsed;
                // Position is the start minus the number of steps taken times a whole-pixel step
                // size. Example: start 1000, distance 1000, duration 100 and interval 10 give 10
                // steps of 100 px, so at elapsed 30 the position is 1000 - 3 * 100 = 700. With
                // distance 1005 the step still truncates to 100 px, and the last frame leaves 105
                // px.
                int newpos = (int) (animationStartY - df / animationInterval * (int) ((float) animationDistance / (int) (animationDuration / animationInterval)));
                animationElapsed += animationInterval;
                scrollTo(0, newpos);              
                postDelayed(scrollRunnable, animationInterval);
            } else {
                // The final frame lands exactly at 0, which covers any remainder left by the
                // truncated step size.
                scrollTo(0, 0);
                removeCallbacks(scrollRunnable);
            }
        }
    };
	
    /**
     * Set true by reload() and never cleared in this class.
     */
    public boolean reloadRequested = false;

	/**
	 * Starts a fixed 100 ms scroll from the current offset to the top, in frames 10 ms apart. The
	 * offset is read now, so the distance matches wherever the view currently is. From offset 0
	 * the first frame snaps to 0 and stops.
	 */
	public final void startScrollAnimation() {
	    int currpos = getScrollY();
		int newpos = 0;
		scrollAnimationStep = 0;
		scrollSpeed = Math.abs((newpos - currpos) / 10);
		animationDuration = 100;
		animationElapsed = 0;
		animationInterval = 10;
		animationDistance = Math.abs(newpos - currpos);
		animationStartY = currpos;
		postDelayed(scrollRunnable, 10);
	}
  
	/**
	 * Only real page loads start a new PageHeaderConfig. "javascript:" URLs are how this class
	 * calls into the current page, so they must keep that page's header data. A null URL leaves
	 * pageContext as it was and is passed on to WebView.
	 */
	@Override
	public void loadUrl(String url) {
		if (url != null && !url.startsWith("javascript:")) {
			pageContext = new PageHeaderConfig(url);
		}
		super.loadUrl(url);
	}
	
	/**
	 * Follows the same rule as loadUrl(String): a load with extra headers also resets the page
	 * context unless it is a javascript: URL.
	 */
	@Override
	public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
		if (url != null && !url.startsWith("javascript:")) {
			pageContext = new PageHeaderConfig(url);
		}
		super.loadUrl(url, additionalHttpHeaders);
	}
	  
	/**
	 * Sets reloadRequested only after delegating to WebView; pageContext is not replaced by this
	 * override.
	 */
	@Override
    public void reload() {
	    super.reload();
	    reloadRequested = true;
    }
	  
	@Override
	public void invalidate() {
        super.invalidate();
	}
  
    /**
     * Updates the scroll direction only for scrolls that onTouch has not marked as touch-driven,
     * and tracks the deepest scroll percentage.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // If t equals oldt, for example on a purely horizontal change, the previous direction is
        // kept.
        if (t > oldt && !scrolledByTouch) {
            scrollDirection = 1;
        }
        if (t < oldt && !scrolledByTouch) {
            scrollDirection = -1;
        }
        if (BuildConfig.DEBUG) {
            Log.i(TAG, "Scroll direction: " + scrollDirection);
        }
        // Content height is in CSS pixels, so it is multiplied by the display density before the
        // view height is subtracted. Example: content 2000, density 2.0 and height 1000 give 3000
        // px of scrollable range, so t = 1500 yields 50%.
        float scrollPercent = (t * 100.0f)
                / (getContentHeight() * getResources().getDisplayMetrics().density - getHeight());
        // Raises the maximum when the current percentage passes it; a stored value above 100 is
        // always replaced by the current reading. Adding 0.5 before the int cast rounds half up,
        // so 49.6 becomes 50.
        if (maxScrollPercent > 100 || scrollPercent > maxScrollPercent) {
            maxScrollPercent = (int) (scrollPercent + 0.5f);
        }
    }
  
	/**
	 * Null until the first non-javascript loadUrl. pageType fills the fields of this same object
	 * in place, so holders of it see the updates.
	 */
	public PageHeaderConfig getWebPageContext() {
		return pageContext;
	}
	
	public BusyState getBusyState() {
		return busyState;
	}
	
	public void setBusyState(BusyState state) {
		if (BuildConfig.DEBUG) {
			Log.i(TAG, "BusyState: " + state + " for page: " + getUrl());
		}
		busyState = state;
	}
	
	/**
	 * Not reset when a new page loads in this class, so it keeps the maximum seen across pages
	 * unless it went above 100.
	 */
	public int getMaxScrollPosInPercent() {
		return maxScrollPercent;
	}
  
	/**
	 * Registered under the name "android" by initWebView. Page scripts call its annotated methods
	 * on a WebView background thread, not the UI thread.
	 */
	public class AndroidBridge {
	  
		@JavascriptInterface
    public void communication(final String json) {
			// Posting moves the whole command onto the handler's thread, where the activity,
			// dialogs and this view may be used.
			handler.post(new Runnable() {
				@Override
				public void run() {
                    if (BuildConfig.DEBUG) {
                        Log.i(TAG, "AndroidBridge.communication(" + json + ")");
                    }
					// Commands that arrive while the activity is finishing are dropped.
					if (!getSponWebViewActivity().isFinishing()) {
						// A null parse result is logged and otherwise ignored.
						final BridgeCommand instance = BridgeCommand.parse(json);
						if (instance == null) {
							Log.w(TAG, "execute() called with null arg!");
						} else {
							final String commandType = instance.commandType;
							final String commandMethod = instance.commandMethod;
							final Map<String, String> options = instance.options;
                            if (BuildConfig.DEBUG) {
								Log.d(TAG, "execute : commandName : " + instance.commandName);
								Log.d(TAG, "execute :   arguments : " + instance.arguments);
								Log.d(TAG, "execute :     options : " + options);
								if (options != null) {
									for (String key : options.keySet()) {
										Log.d(TAG, "execute :     options key : " + key + " value : " + options.get(key));
									}
								}
							}
                            // Missing options become an empty map, so each get below returns null
                            // rather than failing on a null map. Later branches also add keys to
                            // this map before passing it on.
                            Map<String, String> nonnullOptions = options != null ? options : new HashMap<String, String>();
							// The type must be exactly communicate or communication, in any letter
							// case; other types are dropped without a log.
							if (commandType != null && commandType.toLowerCase().matches("communicate|communication")) {
								  // The page announces itself here. This branch reapplies the font
								  // size and copies the options into pageContext. It may redirect
								  // to an external target, then updates the action bar, counts
								  // page views and shows a pending changelog.
								  if ("pageType".equalsIgnoreCase(commandMethod)) {
								    commandHandled = true;
								    applyStoredFontSize();
								    // A missing or non-numeric channelid leaves channelId at 0;
								    // Integer.parseInt(null) also throws NumberFormatException, so
								    // absence is caught too.
								    int channelID = 0;
								    try {
								      channelID = Integer.parseInt(nonnullOptions.get("channelid"));
								    } catch (NumberFormatException dummy) {
								    
								    }
								    // fill page header
                                    pageContext.channelId = channelID;
                                    pageContext.node = nonnullOptions.get("node");
                                    pageContext.headerColour = nonnullOptions.get("headerColour");
                                    pageContext.channelUrl = nonnullOptions.get("channelUrl");
                                    pageContext.headerTitle = nonnullOptions.get("headerTitle");
                                    pageContext.isMultipart = PageHeaderConfig
                                            .parseFlag(nonnullOptions.get("isMultipart"));
                                    pageContext.isLaterpay = PageHeaderConfig
                                            .parseFlag(nonnullOptions.get("isLaterpay"));
                                    pageContext.toGoContent = PageHeaderConfig
                                            .parseFlag(nonnullOptions.get("toGoContent"));
                                    pageContext.toGoTitle = nonnullOptions.get("toGoTitle");
                                    pageContext.toGoUrl = nonnullOptions.get("toGoUrl");
                                    pageContext.channelUrlString = nonnullOptions.get("channelUrlString");
                                    final String socialMediaUrlPath = nonnullOptions
                                            .get("socialMediaUrlPath");
                                    pageContext.socialMediaUrlPath = socialMediaUrlPath;
                                    // Sharing prefers the short URL path and falls back to the
                                    // full path only when no short path was sent; an empty string
                                    // still counts as sent.
                                    final String socialMediaShortUrlPath = nonnullOptions
                                            .get("socialMediaShortUrlPath");
                                    final String socialMediaShareUrlPath = socialMediaShortUrlPath == null ? socialMediaUrlPath
                                            : socialMediaShortUrlPath;
                                    pageContext.socialMediaShareUrlPath = socialMediaShareUrlPath;
                                    pageContext.socialMediaTitle = nonnullOptions
                                            .get("socialMediaTitle");
                                    pageContext.socialMediaCopyText = nonnullOptions
                                            .get("socialMediaCopyText");
                                    pageContext.socialMediaImageUrl = nonnullOptions
                                            .get("socialMediaImageUrl");
                                    pageContext.ivwCode = nonnullOptions
                                            .get("ivwcode");
                                    pageContext.minVersion = nonnullOptions
                                            .get("minVersion");
                                    pageContext.ressortPushSubscription = nonnullOptions
                                            .get("ressortPushSubscription");
                                    pageContext.preventPageReload = PageHeaderConfig
                                            .parseFlag(nonnullOptions.get("preventPageReload"));
                                    // the page's address and title, for sharing and app indexing
                                    pageContext.webUrl = pageContext.url;
                                    // Takes the title the WebView reports at the moment the
                                    // command runs.
                                    pageContext.title = SponWebView.this.getTitle();
								    // check for external links
								    if (pageContext.isLaterpay) {
								    	// The resolver is a shared instance. Its URL pattern,
								    	// replace pattern and replacement text are built on first
								    	// use and cached on it for later pages.
								    	final ExternalLinkResolver testObject = ExternalLinkResolver.getInstance();
								    	final String webviewUrl = SponWebView.this.getUrl();
                                        String target = null;
                                        // Needs the resolver enabled and loaded and a non-empty
                                        // current URL; otherwise target stays null and nothing
                                        // external is opened.
                                        if (testObject.isEnabled() && !TextUtils.isEmpty(webviewUrl) && testObject.isLoaded()) {
                                            // patterns and replacement are loaded lazily and cached
                                            Pattern urlPattern = null;
                                            // Each of the three values is read from the cache if
                                            // present, else built from the configuration. A null
                                            // result is not cached, so it is tried again on the
                                            // next page.
                                            if (testObject.urlPattern != null) {
                                                urlPattern = testObject.urlPattern;
                                            } else if (testObject.getConfiguration() != null) {
                                                final Pattern pattern = testObject.createUrlPattern();
                                                if (pattern != null) {
                                                    testObject.urlPattern = pattern;
                                                    urlPattern = testObject.urlPattern;
                                                }
                                            }
                                            Pattern replacePattern = null;
                                            if (testObject.replacePattern != null) {
                                                replacePattern = testObject.replacePattern;
                                            } else if (testObject.getConfiguration() != null) {
                                                final Pattern pattern = testObject.createReplacePattern();
                                                if (pattern != null) {
                                                    testObject.replacePattern = pattern;
                                                    replacePattern = testObject.replacePattern;
                                                }
                                            }
                                            String replacement = null;
                                            if (testObject.replacement != null) {
                                                replacement = testObject.replacement;
                                            } else if (testObject.getConfiguration() != null) {
                                                final String value = testObject.readReplacement();
                                                if (value != null) {
                                                    testObject.replacement = value;
                                                    replacement = testObject.replacement;
                                                }
                                            }
                                            // The whole current URL must match urlPattern. The
                                            // rewrite then runs on the lower-cased URL.
                                            if (urlPattern != null && replacePattern != null && replacement != null
                                                    && urlPattern.matcher(webviewUrl).matches()) {
                                                target = replacePattern.matcher(webviewUrl.toLowerCase()).replaceAll(replacement);
                                                // A rewrite that yields the same URL, ignoring case,
                                                // means there is no external target.
                                                if (webviewUrl.toLowerCase().equals(target.toLowerCase())) {
                                                    target = null;
                                                }
                                            }
                                        }
								    		// Opening the target finishes this activity. If no app
								    		// can handle the intent, the exception is logged and
								    		// the activity stays open.
								    		if (!TextUtils.isEmpty(target)) {
								    		    try {
                                                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
                                                    SponWebView.this.getSponWebViewActivity().startActivity(intent);
                                                    SponWebView.this.getSponWebViewActivity().finish();
                                                } catch (final ActivityNotFoundException e) {
                                                    Log.e(TAG, "executeCommandPageTypeWithOptions: caught ActivityNotFoundException : " + e.getMessage());
                                                }
								        }
								    }
								    // Null when the context is not a SponWebViewActivity; the
								    // action bar update is then skipped.
								    final SponWebViewActivity activity = SponWebView.this.getSponWebViewActivity();
								    if (activity != null) {
									    activity.updateActionBar(pageContext);
								    }
								    // Each tracking feature that is enabled counts this page view
								    // separately.
								    if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
								    	SponApplication.getInstance().logAgofViewEvent(
								    			pageContext.ivwCode, "");
								    }
								    if (FeatureFlags.isEnabled(FeatureFlags.Feature.GA)) {
    									if (BuildConfig.DEBUG) {
    										Log.d(TAG, "Count GA PI for url: " + pageContext.url);
    									}
								    	SponApplication.getInstance()
								    			.trackScreen(pageContext.url);
								    }
								    /*
								     *  Show changelog if pending
								     */
								    TrackingManager tm = SponApplication.getInstance().trackingManager;
								    // Shown at most once per pending flag, because the flag is
								    // cleared right after show(); dismissing the dialog notifies
								    // NightTimeSettings.
								    if (tm.showChangelog) {
								        ChangelogDialog cld = new ChangelogDialog(context,tm.lastVersion);

								        // The changelog HTML is rendered in its own WebView with a
								        // white background and placed inside an AlertDialog. The
								        // dialog is not cancelable, so only its OK button closes
								        // it.
								        WebView changeLog = new WebView(cld.context);
										changeLog.setBackgroundColor(Color.WHITE);
								        changeLog.loadDataWithBaseURL(null, cld.getHtml(), "text/html", "UTF-8", null);

										final AlertDialog.Builder builder = new AlertDialog.Builder(cld.context);
										builder.setTitle(cld.context.getResources().getString(R.string.changelog_title)).setCancelable(false).setPositiveButton(cld.context.getResources().getString(R.string.changelog_ok_button),cld.new OkListener());
										final AlertDialog dialog = builder.create();
								        // With coloured status bar support, the changelog view
								        // gets a top spacing equal to the toolbar title text size
								        // in pixels.
								        if (AppSettings.supportsColoredStatusBar()) {
								            int mt = cld.context.getResources().getDimensionPixelSize(R.dimen.abc_text_size_title_material_toolbar);
								            dialog.setView(changeLog,0,mt,0,0);
								        } else {
								            dialog.setView(changeLog);
								        }
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
								            @Override
								            public void onDismiss(DialogInterface dialog) {
								                NightTimeSettings.onChangelogDismissed();
								            }
								        });
								        dialog.show();
								        tm.showChangelog = false;
								    } else {
								        // When no changelog is pending and lastVersion is empty,
								        // NightTimeSettings is told that this is the first start.
								        if ("".equals(tm.lastVersion)) {
                                            NightTimeSettings.onFirstStart();
                                        }
								    }
                                }
								else if ("netmindParameters".equalsIgnoreCase(commandMethod)) {
									// Needs a page context. The page's options are forwarded
									// together with the current page URL, and the activity's
									// subscription, when it has one, is added as ref.
									if (pageContext != null) {
										String ref = null;
										if (getSponWebViewActivity().hasSubscription()) {
											ref = getSponWebViewActivity().subscription;
										}
										
										String pageUrl = pageContext.url;
										// These put calls overwrite any options of the same name
										// that the page sent.
										nonnullOptions.put("sp_agof", Boolean.toString(SponApplication.getInstance().getPreferenceStore().isAgofEnabled()));
										nonnullOptions.put("sp_appplatform", "android");
										nonnullOptions.put("sp_appversion", SponApplication.getInstance().getVersionName());
										if (ref != null) {
											nonnullOptions.put("ref", ref);
										}
										final NetmindTask nmt = new NetmindTask(nonnullOptions, pageUrl);
										nmt.execute();
									}
								}
								else if ("goBack".equalsIgnoreCase(commandMethod)
                                        || "controlUI".equalsIgnoreCase(commandMethod)) {
									// nothing to do
								/*
								 * Open a link
								 */
								} else if ("openUrl".equalsIgnoreCase(commandMethod)) {
									// Counts as handled even when no url option is present, in
									// which case nothing is opened.
									commandHandled = true;
									final String url = nonnullOptions.get("url");
									if (url != null) {										
										// Paths starting with "/" are resolved by UrlUtils and
										// opened inside the app; anything else is opened as a
										// foreign site.
										if (url.startsWith("/")) {
											final String spausUrl = UrlUtils.resolveUrl(url);
											getSponWebViewActivity().openLink(spausUrl);
										} else {
												getSponWebViewActivity().openForeignSite(url, false);
										}
									}
								/*
								 * Opens a video
								 */
								} else if ("playVideo".equalsIgnoreCase(commandMethod)) {
									commandHandled = true;
									final String videoId = nonnullOptions.get("url");
									final String allowAds = nonnullOptions.get("allowads");
									// Ads are on as soon as either the preroll or the postroll key
									// is present, even with an empty value.
									final boolean showAds = nonnullOptions.containsKey("preroll")
											|| nonnullOptions.containsKey("postroll");
									final String preRoll = nonnullOptions.get("preroll");
									final String postRoll = nonnullOptions.get("postroll");
									final String displayCategory = nonnullOptions.get("displaycategory");
									final String useAndroidPlayer = nonnullOptions.get("useAndroidPlayer");
									final String mimeType = nonnullOptions.get("mimeType");
									if (videoId != null) {
										// With useAndroidPlayer set to true, the URL and mime type
										// go to whichever app handles them. If starting it throws,
										// the code retries with a plain view intent that has no
										// type.
										if (useAndroidPlayer != null
												&& useAndroidPlayer.equalsIgnoreCase("true")) {
											try {
												Intent intentInt = new Intent(Intent.ACTION_VIEW);
												Uri uri = Uri.parse(videoId);
												intentInt.setDataAndType(uri, mimeType);
												getSponWebViewActivity().startActivity(intentInt);
                                            } catch (Exception cause) {
												Log.e(TAG, "executeCommandPlayVideo(): " + cause.getMessage());
												final Intent browserInt = new Intent(Intent.ACTION_VIEW);
												browserInt.setData(Uri.parse(videoId));
												getSponWebViewActivity().startActivity(browserInt);
                                            }
										} else {
											String url2 = videoId;
											// Relative video paths are resolved and played in the
											// app. Absolute ones open as a foreign site, and the
											// return ends this command without building a
											// VideoInfo.
											if (url2.startsWith("/")) {
												url2 = UrlUtils.resolveUrl(url2);
                                            } else {
												getSponWebViewActivity().openForeignSite(url2, false);
												return;
                                            }
											final VideoInfo videoInfo = new VideoInfo(url2,
                                                    allowAds);
											videoInfo.showAds = showAds;
											videoInfo.preRoll = preRoll;
											videoInfo.postRoll = postRoll;
											videoInfo.displayCategory = displayCategory;
                                            if (BuildConfig.DEBUG) {
                                                Log.d(TAG, "executeCommandPlayVideo(): videoInfo : " + videoInfo);
                                            }
											getSponWebViewActivity().playVideo2(videoInfo);
                                        }
                                    }
                                }
								/*
								 * Open user comments
								 */
								else if ("userComment".equalsIgnoreCase(commandMethod)) {
									// Stores a UserCommentTask on the activity and starts a forum
									// login with the stored credentials, handing the task to that
									// login call.
									commandHandled = true;
									final String threadId = nonnullOptions.get("threadid");
									final SponSlideMenuActivity activity = getSponWebViewActivity();
									activity.userComment = new UserCommentTask(activity, threadId);
									SponApplication.getInstance().loginWithStoredCredentials(
											AccountType.FORUM, activity.userComment);
								/*
								 * Show a Dialog with an error message
								 */
								} else if ("error".equalsIgnoreCase(commandMethod)) {
									commandHandled = true;
									final String text = nonnullOptions.get("statusCode");
									String content = SponApplication.getInstance().getString(R.string.error_fallback);
									// A non-empty statusCode is formatted into the error_format
									// string; a missing or empty one leaves the fallback text.
									if (text != null && text.length() > 0) {
										final String format = SponApplication.getInstance().getString(R.string.error_format);
										content = String.format(format, text);
									}
									final SponWebViewActivity activity = getSponWebViewActivity();
									final String messageTitle = SponWebView.this.getResources().getString(R.string.webview_error_title);
									activity.showDialog(content, true);
								/*
								 * Page is fully rendered and rendering can be
								 * terminated
								 */
								} else if ("pageReady".equalsIgnoreCase(commandMethod)) {
									// The page reports that it has finished rendering, so the view
									// requests a redraw.
									commandHandled = true;
                                    invalidate();
								/*
								 * Trigger the Share Button and open native
								 * Share Dialog with already set url and title
								 * content
								 */
								} else if ("triggerShareButton".equalsIgnoreCase(commandMethod)) {
									// Sharing happens only when pageContext already holds a
									// non-empty share URL path and title, which pageType sets from
									// the page's options.
									final ShareMenuAction sma = new ShareMenuAction(
											SponWebView.this.getSponWebViewActivity());
									// app variant check, false for this app
									if ("MMO".equals("SPON")) {
										final String title = nonnullOptions.get("title");
										final String url = nonnullOptions.get("url");
										if (title != null && url != null) {
											pageContext.socialMediaShareUrlPath = url;
											pageContext.socialMediaTitle = title;
										}
									} else if (!TextUtils.isEmpty(pageContext.socialMediaShareUrlPath)
											&& !TextUtils.isEmpty(pageContext.socialMediaTitle)) {
										sma.pageContext = pageContext;
										sma.share();
                                    }
								} else if ("launchApp".equalsIgnoreCase(commandMethod)) {
									// Launches an installed package, optionally with one string
									// extra. If the package is missing, a valid fallback URL opens
									// as a foreign site; with no fallback, the store details page
									// for the package opens.
									final String packageName = nonnullOptions.get("package");
									final String fallbackUrl = nonnullOptions.get("fallback");
									final String extraKey = nonnullOptions.get("intentExtraKey");
									final String extraValue = nonnullOptions.get("intentExtraValue");
									if (!TextUtils.isEmpty(packageName)) {
										final SponApplication app = SponApplication.getInstance();
										if (app.isPackageInstalled(packageName)) {
											final Intent intent = app.getPackageManager()
													.getLaunchIntentForPackage(packageName);
											if (intent != null) {
												// The extra is added only when both the key and the
												// value are non-empty.
												if (!(TextUtils.isEmpty(extraKey) || TextUtils.isEmpty(extraValue))) {
													intent.putExtra(extraKey, extraValue);
												}
												intent.addCategory(Intent.CATEGORY_LAUNCHER);
												app.startActivity(intent);
											}
										} else {
											if (!TextUtils.isEmpty(fallbackUrl)) {
												try {
													// Check if string is valid URL
													final java.net.URL url = new URL(fallbackUrl);
													// Constructing the URL only checks its form. A
													// malformed fallback is ignored, and then neither
													// the site nor the store page opens.
													getSponWebViewActivity().openForeignSite(
														fallbackUrl, false);
												} catch (final MalformedURLException e) {
													// not a valid URL, fallback is ignored
												}
											} else {
												final Intent intent = new Intent(Intent.ACTION_VIEW,
														Uri.parse("market://details?id="
																+ packageName));
												getSponWebViewActivity().startActivity(intent);
											}
                                        }
                                    }
								} else if ("managePushSubscription".equalsIgnoreCase(commandMethod)) {
								    // Push subscription on, off and check commands are handled in
								    // handleSubscriptionCommand with the same options map.
								    handleSubscriptionCommand(nonnullOptions);
								} else if ("alert".equalsIgnoreCase(commandMethod)) {
								    final String alertTitle;
									if (nonnullOptions.containsKey("title")) {
										alertTitle = nonnullOptions.get("title");
									} else {
										alertTitle = SponApplication.getInstance().getString(R.string.alert_title_fallback);
									}
								    final String alertMessage;
									// A missing message key falls back to the
									// alert_message_fallback resource.
									if (nonnullOptions.containsKey("message")) {
										alertMessage = nonnullOptions.get("message");
									} else {
										alertMessage = SponApplication.getInstance().getString(R.string.alert_message_fallback);
									}
									getSponWebViewActivity().showDialog(alertMessage, false);
                                } else {
									// Unknown method names are only logged.
									Log.w(TAG, "execute() called with unknown command method name '"
											+ commandMethod + "' !");
                                }
                            }
						}
					}
				}
			});
		}
	  
		/**
		 * Called synchronously from page scripts, so the value returns straight to the calling
		 * script; getLayoutType works the same way for the device type.
		 */
		@JavascriptInterface
		public int getAppVersion() {
			return SponApplication.getInstance().getVersionCode();
		}
	  
	  	@JavascriptInterface
		public String getLayoutType() {
			return SponApplication.getInstance().getDeviceType();
		}
	}
	
	/**
	 * Sends the stored size to the page again. setFontSize ignores a null, empty or unknown stored
	 * value, because it acts only on FONT_SIZES entries.
	 */
	public final void applyStoredFontSize() {
		setFontSize(SponApplication.getInstance().getFontSize());
	}
  
	/**
	 * Moves one step along FONT_SIZES from the stored size, clamped at both ends, then applies the
	 * new size and reports it to Tracker2.
	 */
	public final void stepFontSize(final int direction) {
		if (direction == 0) {
			return;
		}
		
		String savedFontSize = SponApplication.getInstance().getFontSize();
		if (savedFontSize == null)
			return;
			
		// An empty stored size counts as the middle size, typo-me.
		if ("".equals(savedFontSize)) {
		  savedFontSize = "typo-me";
		}
		final List<String> fontSizes = FONT_SIZES;
		String newFontSize = "";
		// Example: stored typo-lg (index 3) with INCREASE gives index 4, typo-xl. A second
		// INCREASE reaches index 5, which is out of range, so nothing changes and nothing is
		// tracked.
		final int indexOf = fontSizes.indexOf(savedFontSize);
		if (indexOf != -1) {
			if (direction == FontSizeDirection.DECREASE) {
				final int tmpIdx = indexOf - 1;
				if (tmpIdx >= 0) {
					setFontSize(fontSizes.get(tmpIdx));
					newFontSize = fontSizes.get(tmpIdx);
				}
			} else if (direction == FontSizeDirection.INCREASE) {
				final int tmpIdx = indexOf + 1;
				if (tmpIdx < fontSizes.size()) {
					setFontSize(fontSizes.get(tmpIdx));
					newFontSize = fontSizes.get(tmpIdx);
				}
			} 
		} else {
			// A stored size that is not in the list is reset to typo-me for any non-zero
			// direction.
			setFontSize("typo-me");
			newFontSize = "typo-me";
		}
		if (!TextUtils.isEmpty(newFontSize)) {
			// Tracking gets the size without its prefix, so typo-sm is sent as sm.
			String fontsize = newFontSize.toLowerCase().replace("typo-", "");
			Tracker2.getInstance().trackFontSize(fontsize);
		}
	}
	
   /**
    * Saves the size under PREF_FONT_SIZE and pushes it to the page through javascript: loads.
    * Values outside FONT_SIZES are ignored completely: nothing is stored and nothing is sent.
    */
   private void setFontSize(final String typoFontSize) {
	  if (FONT_SIZES.contains(typoFontSize)) {
		if (typoFontSize != null && FONT_SIZES.contains(typoFontSize)) {
			SponApplication.getInstance().getPreferenceStore().putString("PREF_FONT_SIZE", typoFontSize);
		} else {
			Log.e(SponApplication.logTag, "font size is null or isn't valid font size (value = " + typoFontSize + ")");
		}
		// Hyphenation is set before the font size: on for the two largest sizes, off for all
		// others.
		if (HYPHENATION_FONT_SIZES.contains(typoFontSize)) {
			// The javascript: prefix keeps the loadUrl override from replacing pageContext.
			loadUrl("javascript:navigator.communication.hyphenation(true)");
		} else {
			loadUrl("javascript:navigator.communication.hyphenation(false)");
		}
		// The size is placed inside single quotes in the script, and only FONT_SIZES values reach
		// this line.
		loadUrl("javascript:navigator.communication.globalFontsize('" + typoFontSize + "')");
	  }
	}
  
	/**
	 * Turns on JavaScript and DOM storage, turns off zoom, sets the scrollbars and exposes
	 * AndroidBridge as "android". In dev builds it also applies a proxy taken from the default
	 * shared preferences.
	 */
	@SuppressLint("SetJavaScriptEnabled")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void initWebView() {
		// In the layout editor no WebView settings or listeners are applied.
		if (!isInEditMode()) {
			getSettings().setJavaScriptEnabled(true);
			getSettings().setBuiltInZoomControls(false);
			getSettings().setSupportZoom(false);
			getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
			getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
			getSettings().setDomStorageEnabled(true);
			// Scripts on any page loaded in this view can call AndroidBridge's annotated methods
			// under this name.
			addJavascriptInterface(new AndroidBridge(), "android");
			/*
			 * Draw scrollbars
			 */
			this.setVerticalScrollBarEnabled(true);
			this.setHorizontalScrollBarEnabled(false);
		    setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
			setDownloadListener(new FileDownloadListener(getSponWebViewActivity()));
			// Each touch passes through onTouch, which forwards it to onTouchEvent itself.
			setOnTouchListener(this);
			if (AppSettings.supportsColoredStatusBar()) {
				// Third-party cookies are accepted only when coloured status bar support is
				// reported.
				CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
			}
                        if(BuildConfig.DEBUG) {
                            Log.i(TAG, "Webview UA: " + getSettings().getUserAgentString());
                            Log.i(TAG, "App UA: " + UrlUtils.getUserAgent());
                            Log.i(TAG, "Layout: " + SponApplication.getInstance().getDeviceType());
                        }
			if (SponApplication.getInstance().isDevBuild()) {SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SponApplication.getInstance());
				final boolean setProxy = preferences.getBoolean("proxy_enabled",
						false);
				final String host = preferences.getString("proxy_server",null);
                final String portstring = preferences.getString("proxy_port",null);
                // The port must be all digits: null, empty or non-numeric text gives 0. Example:
                // "8080" gives 8080, and "80a" gives 0.
                final int port = portstring != null && !portstring.equals("") && portstring.matches("\\d*") ? Integer.parseInt(portstring) : 0;
				// When the preference is off, the proxy is set with a null host and port 0, the
				// result is ignored, and proxyEnabled stays false.
				if (setProxy) {
                    proxyEnabled = ProxyHelper.setProxy(this, host, port,
                            SponApplication.class.getName());
				} else {
					proxyEnabled = false;
                    ProxyHelper.setProxy(this, null, 0, SponApplication.class.getName());
				}
			}
		}
		
	}
	/**
	 * Handles a push subscription command and, for "check", replies with a status code via JavaScript
	 * @param options commands map
	 */
    private void handleSubscriptionCommand(Map<String,String> options) {
        // Both command and subscription must be present; otherwise nothing happens and no reply is
        // sent.
        final String commandString = options.get("command");
        final String subscriptionKeyString = options.get("subscription");
        // Push state is read once. When push is off, on and off only log in debug builds, and
        // check replies with 5.
        boolean gcmEnabled = SponApplication.getInstance().getPreferenceStore().pushSettings.isPushEnabled();
        if (commandString != null && subscriptionKeyString != null) {
            if ("on".equalsIgnoreCase(commandString)) {
                if (gcmEnabled) {
                    SponApplication.getInstance().pushManager.subscribe(subscriptionKeyString);
                } else {
                   if (BuildConfig.DEBUG) Log.i(TAG, String.format("Unable to turn on subscription %s: GCM is disabled.",subscriptionKeyString));
                }
            }
            if ("off".equalsIgnoreCase(commandString)) {
                if (gcmEnabled) {
                    SponApplication.getInstance().pushManager.unsubscribe(subscriptionKeyString);
                } else {
                    if (BuildConfig.DEBUG) Log.i(TAG, String.format("Unable to turn off subscription %s: GCM is disabled.",subscriptionKeyString));
                }
            }
            // Example: other "a, b" splits into a and b. If b is subscribed the code is 2, and if
            // neither is, 0. A subscribed current key then overrides either result with 1.
            if ("check".equalsIgnoreCase(commandString)) {
                String code = "0";
                final String other = options.get("other");
                final String replyCommand = options.get("reply");
                if (gcmEnabled) {
                    // COMMAND CODES
                    // 0 = none of the other subscriptions found
                    // 1 = current subscription found
                    // 2 = other than current subscription found  
                    // 3 = no other subscriptions given
                    // 5 = GCM is disabled
                    if (other != null) {
                        // The loop overwrites this starting value, so 3 survives with an other
                        // list only when the split yields no keys, as for ",".
                        code = "3";
                        /*
                         * Validate handed over subscription keys against locally
                         * stored keys
                         */
                        final String[] otherSubscriptions = other.split("\\s*,\\s*");
                        // Stops at the first subscribed key; a key that is not subscribed sets 0
                        // and the loop goes on.
                        for (final String otherKey : Arrays.asList(otherSubscriptions)) {
                            final PushManager pm2 = SponApplication.getInstance().pushManager;
                            if (pm2.isSubscribed(otherKey)) {
                                code = "2"; //Nicht aktuelle Subscription
                                break;
                            } else {
                                code = "0";
                            }
                        }
                    } else {
                        code = "3";
                    }
                    final PushManager pm = SponApplication.getInstance().pushManager;
                    // The current key is checked last, so code 1 wins over 0, 2 and 3.
                    if (pm.isSubscribed(subscriptionKeyString)) {
                        code = "1"; //Aktuelle Subscription ist bekannt
                    }
                } else {
                    code = "5";
                }
                if (replyCommand != null) {
                  // The page supplies the reply script. Every <%code%> placeholder is replaced by
                  // the code, and the result runs as a javascript: URL, which leaves pageContext
                  // untouched.
                  loadUrl("javascript:" + replyCommand.replace("<%code%>", code)); //NON-NLS
                }
            }
        }
    }

    /**
     * Returns null for any other context, including one that only wraps the activity.
     */
    SponWebViewActivity getSponWebViewActivity() {
		if (this.context instanceof SponWebViewActivity) {
			return (SponWebViewActivity) this.context;
		} else {
			return null;
        }
    }
  
	/**
	 * On every touch this asks the fragment to slide out its bar and records whether the scroll
	 * offset changed since the previous touch.
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent e) {
		final SponWebViewActivity activity = getSponWebViewActivity();
        if (!activity.isFinishing()) {
		    final SponWebViewFragment fragment = activity.getWebViewFragment();
		    if (fragment != null) {
			    fragment.slideOutPngBar();
		    }
        }
		/*
		 * Merke das die Action durch manuelles scrollen ausgelöst wurde
		 */
        final int scrollY = getScrollY();
        // The flag is true when the offset moved between two touch events, and onScrollChanged
        // then leaves scrollDirection as it was.
        if (scrollY != lastScrollY) {
            scrolledByTouch = true;
        } else {
            scrolledByTouch = false;
        }
        lastScrollY = scrollY;
		// Because the listener returns onTouchEvent's result, a true result stops
		// View.dispatchTouchEvent from calling onTouchEvent a second time.
		return super.onTouchEvent(e);
	}
	
	/**
	 * Without coloured status bar support the callback is passed on unchanged. With it, the status
	 * bar is set to the default colour while the action mode is shown and restored when it ends.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ActionMode startActionMode(final ActionMode.Callback callback) {
		if (!AppSettings.supportsColoredStatusBar()) {
			return super.startActionMode(callback);
		} else {
			return super.startActionMode(new ActionMode.Callback() {
				// The initial value is only a default; onCreateActionMode replaces it with the
				// window's actual colour before changing the bar.
				int previousStatusBarColor = getResources().getColor(
						R.color.default_status_bar_color);
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					previousStatusBarColor = getSponWebViewActivity()
							.getWindow().getStatusBarColor();
					getSponWebViewActivity().getWindow().setStatusBarColor(
							getResources().getColor(
									R.color.default_status_bar_color));
					return callback.onCreateActionMode(mode, menu);
				}
				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return callback.onPrepareActionMode(mode, menu);
				}
				@Override
				public boolean onActionItemClicked(ActionMode mode,
						MenuItem item) {
					return callback.onActionItemClicked(mode, item);
				}
				@Override
				public void onDestroyActionMode(ActionMode mode) {
					// Restores the colour saved at creation before the wrapped callback finishes.
					getSponWebViewActivity().getWindow().setStatusBarColor(
							previousStatusBarColor);
					callback.onDestroyActionMode(mode);
				}
			});
		}
	}
}

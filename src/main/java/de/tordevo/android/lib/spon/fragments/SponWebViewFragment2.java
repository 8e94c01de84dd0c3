package de.tordevo.android.lib.spon.fragments;

import android.annotation.TargetApi;
import android.app.SearchManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.core.view.MenuItemCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.widget.SearchView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.SponWebViewActivity;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.dialogs.NetworkErrorDialog;
import de.tordevo.android.lib.spon.uicomponents.FeedbackMenuAction;
import de.tordevo.android.lib.spon.uicomponents.Indicator;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;
import de.tordevo.android.lib.spon.uicomponents.PngMenuAction;
import de.tordevo.android.lib.spon.uicomponents.ShareMenuAction;
import de.tordevo.android.lib.spon.uicomponents.SponWebView;

import java.util.HashMap;

/**
 * Fragment hosting the web view
 * 
 */
public class SponWebViewFragment2 extends Fragment implements NetworkErrorDialog.NetworkErrorDialogListener {
	/**
	 * log tag
	 */
	static final String LOG_TAG = SponWebViewFragment2.class.getSimpleName();
	
	/**
	 * state variable name for PageHeaderConfig
	 */
	private static final String STATE_WEBPAGECONTEXT = "state_webpagecontext";
	/**
	 * state variable name to indicate the hide state of the png bar
	 */
	private static final String STATE_HEADERFADED = "state_headerfaded";
	/**
	 * state variable name to indicate the the content url is loaded
	 */
	private static final String STATE_URLAVAILABLE = "state_urlavailable";
	
	/**
	 * menu id for the share menu action
	 */
	private static final int MENU_SHARE = 1;
	/**
	 * menu id for the png menu action
	 */
	private static final int MENU_PNG = 2;
	/**
	 * menu id for the feedback menu action
	 */
	private static final int MENU_FEEDBACK = 3;
	
	/**
	 * url for the web view to load
	 */
	private String url = null;
	/**
	 * instance of web view
	 */
	private SponWebView webView = null;
	/**
	 * instance of the pull-to-refresh layout
	 */
	private SwipeRefreshLayout pullToRefresh = null;
	/**
	 * if web view is loading this is true
	 */
	private boolean isLoading = false;
	/**
	 * context basically describing the displayed url
	 */
	private PageHeaderConfig webPageContext = null;
	/**
	 * if the content url is loaded this is true
	 */
	private boolean urlAvailable = false;
	/**
	 * animation used to hide the png bar
	 */
	private TranslateAnimation slideOut = null;
	/**
	 * png bar, hidden by default, displayed by show method
	 */
	private LinearLayout headerbar = null;
	/**
	 * view overlay, displaying the current server config
	 */
	private LinearLayout devsettings = null;
	/**
	 * view overlay, displaying a message when the content time out occurs
	 */
	private LinearLayout nocontent = null;
	/**
	 * container view
	 */
	private FrameLayout contentContainer = null;
	/**
	 * toolbar
	 */
	private LinearLayout toolbar = null;
	/**
	 * if set to true the png bar was slide out
	 */
	private boolean isHeaderFaded = false;
	/**
	 * Async task to perform the content timeout
	 */
	private AsyncTask<Void, Void, Void> waitForContent = null;

	/* (non-Javadoc)
	 * @see androidx.fragment.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

    	if(savedInstanceState != null) {
    		webPageContext = (PageHeaderConfig) savedInstanceState.getSerializable(STATE_WEBPAGECONTEXT);
    		isHeaderFaded = savedInstanceState.getBoolean(STATE_HEADERFADED, false);
    		urlAvailable = savedInstanceState.getBoolean(STATE_URLAVAILABLE, false);
    	}
    	
    	setHasOptionsMenu(true);
	
	}
	
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	final View view = inflater.inflate(R.layout.fragment_webview2, container, false);

        // find web view from layout
        webView = (SponWebView) view.findViewById(R.id.web_view);
        
        // add web view client
        Indicator webViewClient = new Indicator(null);
        webView.setWebViewClient(webViewClient);
        
        // after the first layout pass, extend the content view height
        // by the action bar height and the toolbar height
        view.getViewTreeObserver().addOnGlobalLayoutListener(
        		new ViewTreeObserver.OnGlobalLayoutListener() {

        			@Override
					public void onGlobalLayout() {
        				// put WebView in busy state to prevent other commands from
        				// being issued
        	        	setRefreshing();
        				
        	        	webView.loadUrl("about:blank");
        	        	
        	        	// The listener removes itself so this one-time setup, including the
        	        	// about:blank load, runs only on the first layout pass.
        	        	view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						ViewGroup rootView = (ViewGroup) getSponWebViewActivity()
								.getWindow().getDecorView();
						View contentView = rootView.getChildAt(0);
						ViewGroup.LayoutParams rl = contentView.getLayoutParams();
						int innerHeight = contentView.getMeasuredHeight();

						// Returns 0 when the theme does not resolve actionBarSize, so only the
						// toolbar height is added then.
						int actionBarHeight = getActionBarHeight();
						int tbh = getToolbar().getMeasuredHeight();

						// The root content view is stretched by the action bar plus toolbar
						// height, e.g. 1000 plus 112 plus 96 gives 1208 pixels, so content fills
						// the space once those bars are hidden.
						rl.height = innerHeight + actionBarHeight + tbh;
						contentView.setLayoutParams(rl);
						contentView.invalidate();

        	        }
        			
        		}
        		);

        // display png bar
        headerbar = (LinearLayout) view.findViewById(R.id.pngheaderbar);
        headerbar.setVisibility(View.GONE);
        
        // display dev settings
        devsettings = (LinearLayout) view.findViewById(R.id.devsettings);
        
        if(!SponApplication.getInstance().isDevBuild()) {
	        devsettings.setVisibility(View.GONE);
        } else {
        	TextView devSettingsText = 
        			(TextView) devsettings.findViewById(R.id.devsettingstext);
        	devSettingsText.setText(new StringBuilder()
        			.append("Server: ")
        			.append(UrlUtils.getDefault())
        			.toString()
        			);
        	
        	// set on click listener to hide dev overlay
        	devSettingsText.setOnClickListener(
        			new View.OnClickListener() {
        				@Override
    			        public void onClick(View v) {
    			            devsettings.setVisibility(View.GONE);
    			        }

        			}
        	);
        }
        
        // display no content
        nocontent = (LinearLayout) view.findViewById(R.id.nocontent);
        nocontent.setVisibility(View.GONE);
        
        // set up pull to refresh
        pullToRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swiperefresh);
        // configure refresh indicator
        pullToRefresh.setColorScheme(R.color.swipe_color_1, R.color.swipe_color_2, 
				R.color.swipe_color_3, R.color.swipe_color_4);
        pullToRefresh.setEnabled(true);
        
        // container view
        contentContainer = (FrameLayout) view.findViewById(R.id.contentcontainer);
        
        // toolbar container
        toolbar = (LinearLayout) view.findViewById(R.id.toolbar);

        return view;
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	
    	pullToRefresh.setOnRefreshListener(
    		new SwipeRefreshLayout.OnRefreshListener() {

				@Override
				public void onRefresh() {
					Log.i(LOG_TAG, "onRefresh called from SwipeRefreshLayout");
					setRefreshing();

		        	// reload the web page
		        	webView.reload();
				}
    			
    		}
    	);

    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onActivityCreated(android.os.Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	url = getSponWebViewActivity().url;

    	int shrinkDp = 32;

		// 32 dp becomes pixels for the current density, e.g. 64 px at density 2.0; this is how far
		// the slide out moves the bar down.
		int shrinkPx = ((int) TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, shrinkDp, 
        		getSponWebViewActivity().getResources().getDisplayMetrics()));
    	
    	slideOut = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, 
				Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
				shrinkPx);
		slideOut.setDuration(300);
    	slideOut.reset();
    	// Fill after keeps the bar at its slid position when the 300 ms animation ends instead of
    	// snapping back.
    	slideOut.setFillAfter(true);
    	slideOut.setInterpolator(new DecelerateInterpolator());

		super.onActivityCreated(savedInstanceState);

    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onSaveInstanceState(android.os.Bundle)
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    	// save web page context
    	savedInstanceState.putSerializable(STATE_WEBPAGECONTEXT, webPageContext);
    	savedInstanceState.putBoolean(STATE_HEADERFADED, isHeaderFaded);
    	savedInstanceState.putBoolean(STATE_URLAVAILABLE, urlAvailable);
    	super.onSaveInstanceState(savedInstanceState);
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onPause()
     */
    @Override
    public void onPause() {
    	super.onPause();
    	webView.setBusyState(SponWebView.BusyState.IDLE);
    	webView.pauseTimers();
    	SponApplication.getInstance().unregisterConnectionReceiver();
    	if(waitForContent != null) {
    		waitForContent.cancel(true);
    	}
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onResume()
     */
    @Override
    public void onResume() {
    	super.onResume();
    	isLoading = false;
    	webView.resumeTimers();
    	SponApplication.getInstance().registerConnectionReceiver();
    	
    }

    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onCreateOptionsMenu(android.view.Menu, android.view.MenuInflater)
     */
    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
    	
        menu.clear();
        
        // add search option to action bar
        final SponWebViewActivity activity = getSponWebViewActivity();
        // The menu is cleared first, so a detached or finishing activity ends with an empty menu.
        if(activity == null || activity.isFinishing()) {
        	return;
        }
        final SearchView searchView = new SearchView(activity
				.getSupportActionBar().getThemedContext());
        searchView.setQueryHint(getResources().getString(
				R.string.search_hint));
        
        // the search item collapses into its action view; it is always shown
        // unless the page offers png or is an article
        int optionsShow = MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
        // Without a page context, and on pages offering Pack'n'Go or showing an article, search is
        // shown only if there is room so other actions get space.
        if(webPageContext == null || webPageContext.isPackable() || webPageContext.isArticle()) {
        	optionsShow = MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW;
        }

		// Order 6 places search after share at 2, Pack'n'Go at 3 and feedback at 5.
		final MenuItem searchButton = menu.add(Menu.NONE, Menu.NONE, 6, "Suche");
        searchButton.setIcon(R.drawable.ic_action_search);
        MenuItemCompat.setActionView(searchButton, searchView);
        MenuItemCompat.setShowAsAction(searchButton, optionsShow);

		SearchManager searchManager = (SearchManager)
				getSponWebViewActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(
				getSponWebViewActivity().getComponentName()));
        
        searchView.setOnQueryTextListener(
        		new SearchView.OnQueryTextListener() {

					@Override
					public boolean onQueryTextChange(String newText) {
						return false;
					}

					@Override
					public boolean onQueryTextSubmit(String query) {
						MenuItemCompat.collapseActionView(searchButton);
						// Returning false lets the SearchView pass the query on to the searchable
						// activity after collapsing.
						return false;
					}
        			
        		}
        		);

		if (webPageContext != null) {
			// show the menu items in the action bar on xhdpi screens and above
			int densityDpi = getResources().getDisplayMetrics().densityDpi;

			int optionsShowMenu = 0;
			// Below xhdpi, Pack'n'Go and feedback stay in the overflow menu, since flag 0 means
			// never shown as an action.
			if (densityDpi >= DisplayMetrics.DENSITY_XHIGH) {
				optionsShowMenu = MenuItem.SHOW_AS_ACTION_IF_ROOM;
			}

			if (webPageContext.isPackable()) {
				// add the option to add this web page to pack'n go
				MenuItem pngMenuItem = menu.add(Menu.NONE, MENU_PNG, 3, R.string.menu_png);
				pngMenuItem.setIcon(R.drawable.ic_action_packngo);
				MenuItemCompat.setShowAsAction(pngMenuItem, optionsShowMenu);
				PngMenuAction pngMenuAction = new PngMenuAction(getSponWebViewActivity());
				MenuItemCompat.setActionProvider(pngMenuItem, pngMenuAction);
			}

			// configure the context menu
			if (webPageContext.webUrl != null && webPageContext.webUrl.length() > 0 && webPageContext.title != null && webPageContext.title.length() > 0) {
				ShareMenuAction shareMenuAction = new ShareMenuAction(getSponWebViewActivity());
				shareMenuAction.pageContext = webPageContext;

				int optionsShowShare = MenuItem.SHOW_AS_ACTION_NEVER;
				// Articles show share in the bar only on xhdpi screens and above; other pages
				// always show it.
				if (webPageContext.isArticle()) {
					optionsShowShare = MenuItem.SHOW_AS_ACTION_IF_ROOM;
					if (densityDpi < DisplayMetrics.DENSITY_XHIGH) {
						optionsShowShare = MenuItem.SHOW_AS_ACTION_NEVER;
					}
				} else {
					optionsShowShare = MenuItem.SHOW_AS_ACTION_ALWAYS;
				}

				MenuItem shareMenuItem = menu.add(Menu.NONE, MENU_SHARE, 2, "Artikel teilen");
				MenuItemCompat.setShowAsAction(shareMenuItem, optionsShowShare);
				shareMenuItem.setIcon(R.drawable.ic_action_share);
				MenuItemCompat.setActionProvider(shareMenuItem, shareMenuAction);

				// send feedback to the editorial staff
				MenuItem feedbackMenuItem = menu.add(Menu.NONE, MENU_FEEDBACK, 5, "Feedback an die Redaktion");
				MenuItemCompat.setShowAsAction(feedbackMenuItem, optionsShowMenu);
				feedbackMenuItem.setIcon(R.drawable.ic_action_feedback);
				FeedbackMenuAction feedbackMenuAction = new FeedbackMenuAction(getSponWebViewActivity());
				MenuItemCompat.setActionProvider(feedbackMenuItem, feedbackMenuAction);
			}

		}

    	super.onCreateOptionsMenu(menu, inflater);
    }
    
    /* (non-Javadoc)
     * @see androidx.fragment.app.Fragment#onOptionsItemSelected(android.view.MenuItem)
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			case android.R.id.home:
				// toggle the drawer menu
				getSponWebViewActivity().drawerMenu.toggle();
				break;
			// Returning false for Pack'n'Go and share lets their action providers handle the
			// selection.
			case MENU_PNG:
				result = false;
				break;
			case MENU_SHARE:
				result = false;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}
		
		return result;

    }
    
    /**
     * Get web page context of content displayed
     * 
     * @return web page context
     */
    public PageHeaderConfig getWebPageContext() {
    	return webPageContext;
    }
    
    /**
     * Get instance of the swipe refresh layout containing the web view
     * 
     * @return instance of swipe refresh layout
     */
    public View getWebView() {
    	return pullToRefresh;
    }
    
    /**
     * Get tool bar container view
     * 
     * @return toolbar instance
     */
    public View getToolbar() {
    	return toolbar;
    }
    
    /**
     * Load url in web view
     */
    public void onWebViewReady() {
    	// Skipped when the fragment is not attached, since loading uses getString and the
    	// activity.
    	if(isAdded()) { // only load when the fragment is attached to an activity
    		loadUrl();
    	}
    }
    
    /**
     * On web view page finished loading
     * 
     * @param pageURL URL of the page just loaded
     * @param hasPageChanged if the web page has changed and the content timeout should be started
     */
    public void onWebViewPageFinished(final String pageURL, boolean hasPageChanged) {
	   	pullToRefresh.setRefreshing(false);
	   	pullToRefresh.setEnabled(true);

    	// Pull to refresh is re-enabled after every load except on article pages.
    	if(getWebPageContext() != null && getWebPageContext().isArticle()) {
    		// disable refresh for article pages
    		pullToRefresh.setEnabled(false);
    	}

    	// Only a changed page starts the one-second content check; onPause cancels it so it never
    	// fires while paused.
    	if (hasPageChanged) {
    		waitForContent = new WaitForContent().execute();
    	}
    }

    private class WaitForContent extends AsyncTask<Void, Void, Void> {
    	@Override
    	protected Void doInBackground(Void... params) {
    		try {
				Thread.sleep(1000);
			} catch (InterruptedException ex) { }

					return null;
    	}

    	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    	@Override
    	protected void onCancelled(Void x) {
    		super.onCancelled(x);
    	}

    	@Override
    	protected void onCancelled() {
    		super.onCancelled();
    	}

		@Override
    	protected void onPostExecute(Void x) {
    		onContentTimeout();
    	}
  	}

	private void onContentTimeout() {
    	// The no-content overlay is shown only if the web view has not handled a command within
    	// that second.
    	if(!webView.commandHandled ) {
    		nocontent.setVisibility(View.VISIBLE);
    	}
    }
    
    /**
     * Show error dialog
     */
    public void onError() {
    	ConfirmationDialogType.NETWORK_ERROR.show(getDialogFragmentManager(), null);
    }
    
    /**
     * Check if url is loaded
     * 
     * @return true if url has been loaded
     */
    public boolean isUrlAvailable() {
    	return urlAvailable;
    }
    
    /**
     * Check if content is currently loading
     * 
     * @return true if content is loading
     */
    public boolean isLoading() {
    	return isLoading;
    }
    
    /**
     * Set the webview or the overall fragment into loading state
     */
    public void setBusy() {
    	isLoading = true;
    }
    
    /**
     * Set the pull-to-refresh layout into refresh state
     */
    public void setRefreshing() {
    	removeErrorMessage();
    	pullToRefresh.setRefreshing(true);
    	// Pull to refresh stays disabled while refreshing, so a second swipe cannot start another
    	// reload.
    	pullToRefresh.setEnabled(false);
    }
    
    /**
     * Check if the pull-to-refresh layout is in refresh state
     * 
     * @return true if the pull-to-refresh layout is in refresh state
     */
    public boolean isRefreshing() {
    	return pullToRefresh.isRefreshing();
    }
    
    /**
     * Cancel the refresh state of the pull-to-refresh layout
     * and finish the activity if there is no content
     * present in the web view
     * 
     * @param exitApp finish the activity if the web view has not handled any content
     */
    public void cancelRefresh(boolean exitApp) {
    	// stop possible server requests
    	webView.stopLoading();
    	
    	// re-enable pull to refresh
    	pullToRefresh.setEnabled(true);
    			
    	// if url is not available, finish the activity
    	if(!isUrlAvailable() || exitApp && !webView.commandHandled) {
    		getSponWebViewActivity().finish();
    	}
    }
    
    /**
     * Starts a scroll to top animation on the web view
     */
    public void scrollToTop() {
    	webView.startScrollAnimation();
    	if (Build.VERSION.SDK_INT >= 11) {
    		webView.isHardwareAccelerated();
    	}
    }
    
    /**
     * Hides the no content message
     */
    public void removeErrorMessage() {
    	nocontent.setVisibility(View.GONE);
    }

    /**
     * Get fragment's host activity
     *
     * @return host activity
     */
    public SponWebViewActivity getSponWebViewActivity() {
        return (SponWebViewActivity) getActivity();
    }
    
    /**
     * Show png bar
     * 
     * @param drawable drawable to style the background of the tab and the bar
     */
    public void showPngBar(Drawable drawable) {
    	TextView textView = (TextView) headerbar.findViewById(R.id.pngbartab);
    	TextView content = (TextView) headerbar.findViewById(R.id.pngbarmain);
    	textView.setBackgroundDrawable(drawable);
    	content.setBackgroundDrawable(drawable);
    	content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
    			getSponWebViewActivity().contentMenu.toggle();
            }
        });
    	headerbar.setVisibility(View.VISIBLE);
    }

	/**
	 * Set padding to shift content down when network error is overlay is
	 * shown
	 * 
	 * @param value
	 *            padding top value
	 */
	public void setContainerPadding(int value) {
		contentContainer.setPadding(0, value, 0, 0);
	}
	
	/**
	 * Calls request layout on webview to force a redraw
	 */
	public void redrawWebView() {
		webView.requestLayout();
	}
    
    /**
     * Loads a given URL
     */
    private void loadUrl() {

        if(url != null) {
        	
        	// The value "error" loads a blank page instead of requesting anything.
        	if(url.equals("error")) {
        		webView.loadUrl("about:blank");
        	} else {
            	// add header containing the version name
             	HashMap<String, String> headers = new HashMap<String, String>();
            	String version = SponApplication.getInstance().getVersionName();
             	// The version header is sent only when a version name is known.
             	if (version != null) {
                    	headers.put(getString(R.string.spon_http_header), version);
            	}
             	
            	setRefreshing();
            	// load the web page
            	urlAvailable = true;
            	webView.loadUrl(url, headers);

        		// get context
        		webPageContext = webView.getWebPageContext();
        	}
        	
        }
        
    }
    
    /**
     * Use to declare parent views not to clip their children
     * 
     * @param startView start view to descend to parent(s)
     */
    private void disableClipOnParents(View startView) {
    	View v = startView;
    	while(v.getParent() != null) {
    		if(v instanceof ViewGroup) {
    			((ViewGroup) v).setClipChildren(false);
    		}

    		// The walk stops at the first parent that is not a View, such as the view root.
    		if(v.getParent() instanceof View) {
    			v = (View) v.getParent();
    		} else {
    			break;
    		}
    	}
    }
    
    /**
     * Get the action bar view by config resource ID
     * 
     * @return action bar container view
     */
    private View getActionBarView() {
    	View actionBarView = getSponWebViewActivity().getWindow().getDecorView().findViewById(
        		getResources().getIdentifier("action_bar_container", "id", "android"));
    	return actionBarView;
    }
    
    /**
     * get the action bar height
     * 
     * @return the action bar height in pixels
     */
    private int getActionBarHeight() {
    	int actionBarHeight = 0;
    	TypedValue tv = new TypedValue();
    	if (getSponWebViewActivity().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
    		actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
    	}
    	return actionBarHeight;
    }
    
	/**
	 * Slide png bar out
	 */
	public void slideOutPngBar() {
		// The bar slides out at most once per fragment state and only on article pages; the flag
		// is saved with the instance state.
		if (!isHeaderFaded) {
			if (getWebPageContext() != null && getWebPageContext().isArticle()) {
				isHeaderFaded = true;
				headerbar.startAnimation(slideOut);
			}
		}	
	}

	/* (non-Javadoc)
	 * @see de.tordevo.android.lib.spon.dialogs.NetworkErrorDialog.NetworkErrorDialogListener#onNetWorkErrorDialogRetry()
	 */
	@Override
	public void onNetWorkErrorDialogRetry() {
		loadUrl();
	}

	/* (non-Javadoc)
	 * @see de.tordevo.android.lib.spon.dialogs.NetworkErrorDialog.NetworkErrorDialogListener#onNetWorkErrorDialogPng()
	 */
	@Override
	public void onNetWorkErrorDialogPng() {
		getSponWebViewActivity().openPackNGo();
		getSponWebViewActivity().finish();
	}

	/* (non-Javadoc)
	 * @see de.tordevo.android.lib.spon.dialogs.NetworkErrorDialog.NetworkErrorDialogListener#onNetWorkErrorDialogCancel()
	 */
	@Override
	public void onNetWorkErrorDialogCancel() {
		getSponWebViewActivity().finish();
	}
	
    /**
     * Get the fragment manager to show dialogs
     * 
     * @return fragment manager instance
     */
    public FragmentManager getDialogFragmentManager() {
    	return getFragmentManager();
    }
}

/*
 * Shows a swipeable photo gallery for one page URL, with a caption overlay that can be dragged to
 * a new height. onCreate reads the URL, wires the toolbar, arrow and overlay buttons, and calls
 * loadGalleryData, which builds a JSON URL and hands it, with this activity, to a GalleryLoadTask;
 * onResponse then uses the result. onResponse moves the entry flagged as current to the front,
 * builds a UrlPagerAdapter, and its item-change callback drives showGalleryPageAtIndex, which
 * fills caption and credits, sets the arrow states and sends per-page tracking. The overlay is
 * shown by closeMenuIfOpen, hidden by getActionBarHeight, and kept between getMinTopMargin and
 * getMaxTopMargin when dragged or rotated. The optional intro animation ends by opening the
 * introduction screen and setting skipNextResume so the return does not re-track; onStop reports
 * how many distinct pages were seen.
 */
package de.tordevo.android.lib.spon.activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.view.MotionEventCompat;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.viewpagerindicator.CirclePageIndicator;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.common.ActivityCallbacks;
import de.tordevo.android.lib.spon.application.ContentLoader;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.device.firephone.FirePhoneHelper;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialog;
import de.tordevo.android.lib.spon.dialogs.ConfirmationDialogType;
import de.tordevo.android.lib.spon.platform.PlatformHelper;
import de.tordevo.android.lib.spon.tasks.GalleryLoadTask;
import de.tordevo.android.lib.spon.utils.NetmindTask;
import de.tordevo.android.lib.spon.uicomponents.ContentStyle;
import de.tordevo.android.lib.spon.uicomponents.Indicator;
import de.tordevo.android.lib.spon.uicomponents.PageHeaderConfig;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.truba.touchgallery.GalleryWidget.BasePagerAdapter.OnItemChangeListener;
import ru.truba.touchgallery.GalleryWidget.GalleryViewPager;
import ru.truba.touchgallery.GalleryWidget.UrlPagerAdapter;

/**
 * Photo gallery with a resizable caption overlay.
 */
@SuppressWarnings("deprecation")
public class SponPhotoGalleryActivity extends SponSlideMenuActivity implements
        OnClickListener, ActivityCallbacks, ConfirmationDialog.Listener {

    /**
     * This class' log tag.
     */
    static final String TAG = SponPhotoGalleryActivity.class.getSimpleName(); 

    /**
     * The pager showing the gallery images.
     */
    GalleryViewPager galleryPager;
    
    /**
     * The gallery page URL.
     */
    String contentUrl = null;
    
    /**
     * "Header" config, side/page header params only.
     */
    private PageHeaderConfig contentInfo = null;
    
    /**
     * The container of the gallery.
     */
    private FrameLayout photoGalleryContainer = null;
    
    /**
     * The photo this activity shows ( = index in the array ).
     */
    private int currentIndex = -1;

    /**
     * The animator for the caption resize intro animation.
     */
    private com.a.a.i animator;
    
    /**
     * The animation which runs when the caption overlay appears.
     */
    private Animation fadeInAnimation = null;
    
    /**
     * The animation which runs when the caption overlay disappears.
     */
    private Animation fadeOutAnimation = null;
    
    /**
     * The indicator displayed while the Gallery is being loaded.
     */
    private LinearLayout loadingIndicator = null;
    
    /**
     * Last loaded gallery JSON, set in onResponse only when it has an "images" key; null before
     * that. getGalleryEntry, showGalleryPage and the article button all read from it.
     */
    private JSONObject galleryData;
    
    /**
     * The running load, cleared in onResponse. onPause cancels it but keeps the reference, so a
     * non-null value in onResume means a load was interrupted and has to be started again.
     */
    private GalleryLoadTask loadTask;
    
    /**
     * Created in onCreate only when the platform string matches one value; null on every other
     * platform.
     */
    private PlatformHelper platformHelper = null;
    
    /**
     * Becomes true in the first onResume and stays true; only later resumes restart an interrupted
     * load or re-send page tracking.
     */
    private boolean firstResume = false;
    
    /**
     * Set just before the introduction screen is started so the resume that follows it sends no
     * tracking; onResume clears it every time.
     */
    private boolean skipNextResume = false;
    
    /**
     * Distinct page indices shown through showGalleryPageAtIndex; a page seen twice counts once,
     * which keeps the percentage in onStop at 100 or below.
     */
    private Set<Integer> visitedPages = new HashSet<Integer>();
    
    /**
     * @return the rotation aware requested orientation matching the current screen,
     * or {@link ActivityInfo#SCREEN_ORIENTATION_UNSPECIFIED}.
     */
    private static int getScreenOrientation(SponPhotoGalleryActivity activity) {
        // Combines the display rotation with the configuration orientation, because the
        // configuration alone cannot tell normal from upside-down.
        final Display display = activity.getWindowManager().getDefaultDisplay();

        final int rotation = display.getRotation();
        final Configuration conf = activity.getResources().getConfiguration();
        final int orientation = conf.orientation;
        
        // Create a rotation aware screen orientation.
        int screenOrientation;
        if (Configuration.ORIENTATION_PORTRAIT == orientation) {
            // In portrait, ROTATION_0 and ROTATION_270 count as normal portrait; any other
            // rotation, for example ROTATION_180, gives REVERSE_PORTRAIT.
            if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_270) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            }
        } else if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
            // In landscape, ROTATION_0 and ROTATION_90 count as normal landscape; ROTATION_180 or
            // ROTATION_270 give REVERSE_LANDSCAPE.
            if (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            } else {
                screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            }
        } else {
            // Any other configuration orientation gives UNSPECIFIED, which the intro animation
            // replaces with portrait.
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        }

        return screenOrientation;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_spon_photo_gallery);

        // Config handling:
        final Bundle instanceState = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        
        SponApplication.getInstance();
        final String defaultUrl = UrlUtils.getDefault();
        final String appExtraKey = SponApplication.getInstance().getUrlExtraKey();
        // Saved state wins over intent extras, and both are read under the key from getUrlExtraKey
        // that onSaveInstanceState also writes; with neither present the default URL from UrlUtils
        // is used.
        contentUrl = instanceState != null && instanceState.containsKey(appExtraKey) ? instanceState
                .getString(appExtraKey) : defaultUrl;
        // contentInfo.url is later the value passed to screen tracking in showGalleryPage, so it
        // stays the gallery page URL rather than any single image.
        contentInfo = new PageHeaderConfig(contentUrl);
        contentInfo.backgroundImage = "header-bg_spam.png";

        // Header:
        Toolbar toolbar = (Toolbar) findViewById(R.id.actionbar_toolbar);
        // getSupportActionBar is used right after this, so the action bar must exist whether or
        // not the layout supplies this toolbar.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        PageHeaderConfig config = contentInfo;

        // Set the action bar's background:
        ActionBar ab = getSupportActionBar();
        // The style picked for this header config supplies the drawable for the action bar
        // background.
        ContentStyle style = ContentStyle.getStyle(config);
        ab.setBackgroundDrawable(getResources().getDrawable(style.actionBarBackground));
        TextView title = (TextView)findViewById(R.id.actionbar_title);
        ImageView logo = (ImageView)findViewById(R.id.actionbar_logo);
        // All built-in title, logo, custom and home elements are switched off; only the logo view
        // from the layout is shown.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayUseLogoEnabled(false);
        ab.setDisplayShowCustomEnabled(false);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowHomeEnabled(false);

        title.setVisibility(View.GONE);
        logo.setVisibility(View.VISIBLE);
        
        // The logo opens the home page:
        logo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SponApplication.getInstance();
                // The logo tap opens the default start URL through openLink.
                openLink(UrlUtils.getDefault());
            }
        });        

        new Toolbar.LayoutParams(Gravity.CENTER);

        supportInvalidateOptionsMenu();

        //
        // Visibility of left/right buttons is handled dynamically, make invisible here:
        //
        
        final ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
        final ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
        
        // Both arrows start invisible; showGalleryPageAtIndex makes them visible, and only for
        // galleries with more than one page.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int current = galleryPager.getCurrentItem();
                // Stops at item 0, so the first page never wraps backwards.
                if (current > 0)
                    galleryPager.setCurrentItem(current - 1, true);
            }
        });

        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int current = galleryPager.getCurrentItem();

                // Stops at the adapter's last item, measured by getCount.
                if (current < galleryPager.getAdapter().getCount() - 1)
                    galleryPager.setCurrentItem(current + 1, true);
            }
        });

        // Color:
        setStatusBarColor(R.color.dark_home);
        
        final ImageButton openButton = (ImageButton) findViewById(R.id.openButton);
        openButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The open button shows the caption overlay; it is itself hidden while the overlay
                // is visible.
                closeMenuIfOpen();
            }
        });
        final ImageButton closeButton = (ImageButton) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the overlay and records a close event, the same as onClick does when the
                // overlay is visible.
                getActionBarHeight();
                
                Tracker2.getInstance();
                Tracker2.trackClose();
            }
        });

        RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.textLayout);            

        // Loaded once and reused for every show and hide of the overlay.
        fadeInAnimation = AnimationUtils.loadAnimation(textLayout.getContext(), R.anim.footer_fade_in);
        fadeOutAnimation = AnimationUtils.loadAnimation(textLayout.getContext(), R.anim.footer_fade_out);
        
        // Gallery:
        photoGalleryContainer = (FrameLayout) findViewById(R.id.photogallerycontainer);
        galleryPager = (GalleryViewPager)findViewById(R.id.galleryViewer);
        // Keeps up to three pages on each side of the current one in memory, so nearby images need
        // no reload when swiping back.
        galleryPager.setOffscreenPageLimit(3);
        
        // Loading indicator:
        loadingIndicator = (LinearLayout) findViewById(R.id.photoLoadingIndicator);
        // Stays visible until onResponse sets it GONE, on success and on failure.
        loadingIndicator.setVisibility(View.VISIBLE);
        
        // Photo gallery content:
        this.loadGalleryData();

        // Runs before any adapter exists, so if the layout starts with the overlay visible it is
        // hidden and the page indicator is set invisible.
        getActionBarHeight();
        
        // Fire Phone specific helper:
        SponApplication.getInstance();
        // The platform helper is created only when getPlatform returns exactly this string.
        if (SponApplication.getPlatform().equals("FIRE_PHONE")) {
            platformHelper = new FirePhoneHelper(this);
        }
        
        ((Button) this.findViewById(R.id.resizeIndicatorButton)).setOnTouchListener(resizeTouchListener);
    }    
    
    @Override
    protected void onStart() {
        super.onStart();

        // Tracking page name:
        Tracker2.getInstance();
        // Tracking page is set on every start, including returns from other activities.
        Tracker2.setPage(contentUrl);
        
        // Publishes the content info for this URL through the shared Indicator holder each time
        // the activity starts.
        Indicator.activeContentInfo.set(ContentLoader.loadContentInfo(contentUrl));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Restore orientation and touch handling after the intro animation:
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        
        // A gallery load cancelled in onPause is started again.
        if (firstResume && this.loadTask != null) {
            this.loadGalleryData();
        }
        
        // Re-send the page tracking when returning to the gallery.
        if (firstResume == false) {
        	firstResume = true; 
        } else if (!skipNextResume && currentIndex != -1) {
            JSONObject entry = this.getGalleryEntry(currentIndex);
        	
            if (entry != null) {        	
            	this.showGalleryPage(entry, currentIndex);
            }
        }
        
        // Cleared on every resume, so only the single resume right after the introduction screen
        // is skipped.
        skipNextResume = false;
    }
    
    @Override   
    protected void onPause() {
        // The reference is left in place on purpose; onResume tests it to restart the load.
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
        }
        
    	// A running intro is stopped with the same c() and b() pair that onConfigurationChanged
    	// uses to cancel it.
    	if (this.animator != null) { 
    		this.animator.c();
    		this.animator.b();
    	}
    	
		super.onPause();		
	}
    
	@Override
	protected void onStop() {
		if (galleryPager != null && galleryPager.getAdapter() != null) {
			// For a UrlPagerAdapter the real count is used; onItemChange maps positions modulo
			// that count, so it is the number of distinct images.
			int pagesCount = galleryPager.getAdapter() instanceof UrlPagerAdapter ? ((UrlPagerAdapter) galleryPager.getAdapter()).getRealCount()
					: galleryPager.getAdapter().getCount();
		
			int percentViewed; 
			if (pagesCount > 0) {
				// Rounded to the nearest percent: 3 visited of 8 gives 37.5 + 0.5 = 38.0, so 38.
				// With zero pages the division is skipped and 0 is reported.
				percentViewed = (int) (visitedPages.size() * 100.0f / pagesCount + 0.5f);
			} else {			
				percentViewed = 0;
			}
			
			Tracker2.getInstance();
			// currentIndex is still -1 here if no page was ever shown.
			Tracker2.trackPageExit(contentUrl, pagesCount, percentViewed, currentIndex);
		}
		
		super.onStop();
	}
	
    /**
     * Shows the caption overlay and hides the page indicator.
     */
    public final void closeMenuIfOpen() {
    	View textLayout = findViewById(R.id.textLayout);
    	
    	// Acts only when the overlay is INVISIBLE, so repeated calls do nothing; the overlay and
    	// the top credit with its open button are never shown at the same time.
    	if (textLayout != null && textLayout.getVisibility() == View.INVISIBLE) {
    		textLayout.startAnimation(fadeInAnimation);
    		textLayout.setVisibility(View.VISIBLE);
    		
            ((CirclePageIndicator)findViewById(R.id.photoPageIndicator)).setVisibility(View.INVISIBLE);

    		((TextView)findViewById(R.id.creditTextViewTop)).setVisibility(View.INVISIBLE);
    		((ImageButton) findViewById(R.id.openButton)).setVisibility(View.INVISIBLE);		
    	}
    }
    
    /**
     * Hides the caption overlay and shows the page indicator if there is more than one page.
     */
    public final void getActionBarHeight() {
    	View textLayout = findViewById(R.id.textLayout);
    	
    	// Acts only when the overlay is VISIBLE, so it is a no-op when called twice in a row.
    	if (textLayout != null && textLayout.getVisibility() == View.VISIBLE) {    		
            textLayout.startAnimation(fadeOutAnimation);            
            textLayout.setVisibility(View.INVISIBLE);
            
    		// Page indicator:
            final CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.photoPageIndicator);
            
    		// With no adapter yet, as in onCreate before data arrives, the indicator stays hidden.
    		if (galleryPager.getAdapter() != null) {
                int pagesCount = (galleryPager.getAdapter() instanceof UrlPagerAdapter ? 
                        ((UrlPagerAdapter)galleryPager.getAdapter()).getRealCount() : galleryPager.getAdapter().getCount());
                
                // A one-image gallery gets no dots; two or more show the indicator.
                if (pagesCount > 1)
                    pageIndicator.setVisibility(View.VISIBLE);
                else
                    pageIndicator.setVisibility(View.INVISIBLE);
    		} else {
    			pageIndicator.setVisibility(View.INVISIBLE);
    		}
    		
    		((TextView)findViewById(R.id.creditTextViewTop)).setVisibility(View.VISIBLE);
    		((ImageButton) findViewById(R.id.openButton)).setVisibility(View.VISIBLE);		    		
    	}
    }
    
    /**
     * @return the gallery's images array; may be null.
     */
    private JSONArray getImagesArray() {
        // galleryData must be non-null here or the get call throws; getGalleryEntry checks that
        // first. A missing "images" key yields null through the caught exception.
        JSONArray array = null;
        
        try {
            array = (JSONArray)this.galleryData.get("images");
        } catch (JSONException e) {
            new StringBuilder("images() caught JSONException : ").append(e.getMessage());
        }
        
        return array;
    }

    /**
     * Get entry from Images json by index.
     * @param index the index of the image to show: 0...N 
     * @return json object; may be null.
     */
    private JSONObject getGalleryEntry(int index) {
        // Null when there is no data yet, no images array, or the index is outside the array, so
        // every caller has to check it.
        JSONObject entry = null;
        
        if (this.galleryData != null) {
        	final JSONArray images = this.getImagesArray();
        	
        	if (images != null) {
	            try {
	                // An index past the end or an element that is not an object throws
	                // JSONException, which leaves entry null.
	                entry = images.getJSONObject(index);

	            } catch (JSONException e) {
	                new StringBuilder("galleryEntryAtIndex(").append(index).append(") caught JSONException : ")
	                        .append(e.getMessage());
	            }
        	}
        }
        
        return entry;
    }

    /**
     * Updates caption, credit and navigation buttons for the page at the given index
     * and tracks the page if it changed.
     * @param index in images array (0...N)
     */
    private void showGalleryPageAtIndex(int index) {
        // A null entry is not fatal: getStringForKey then returns null and the text views are
        // cleared.
        TextView captionView = (TextView) findViewById(R.id.captionTextView);
        JSONObject entry = getGalleryEntry(index);
        
        if (entry != null) {
            new StringBuilder("showGalleryPageAtIndex: ").append(entry.toString());
        } else {
            Log.e(TAG, "showGalleryPageAtIndex: entry is null.");
        }
        
        captionView.setText(getStringForKey("caption", entry));
        // Long captions scroll inside the view; each new page starts scrolled to the top.
        captionView.setMovementMethod(new ScrollingMovementMethod());
        captionView.scrollTo(0, 0);
        
        // The same credit goes to the view inside the overlay and to the top view shown while the
        // overlay is hidden.
        String credit = getStringForKey("credit", entry);
        ((TextView) findViewById(R.id.creditTextView)).setText(credit);
        ((TextView) findViewById(R.id.creditTextViewTop)).setText(credit);
        
        // With one real image the arrows keep the invisible state set in onCreate.
        int pagesCount = galleryPager.getAdapter() instanceof UrlPagerAdapter
                ? ((UrlPagerAdapter) galleryPager.getAdapter()).getRealCount() : galleryPager.getAdapter().getCount();
        
        if (pagesCount > 1) {
            // Disabled buttons are shown greyed out.
            boolean hasPrevious = galleryPager.getCurrentItem() > 0;
            ImageButton leftButton = (ImageButton) findViewById(R.id.leftButton);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setClickable(hasPrevious);
            leftButton.setEnabled(hasPrevious);
            // A filter colour of 0 is fully transparent and leaves the icon as drawn; the opaque
            // grey is used only when there is no previous page.
            leftButton.setColorFilter(hasPrevious ? 0 : Color.argb(255, 155, 155, 155));
            
            // Measured against the adapter's getCount, the same bound the right button's click
            // handler uses.
            boolean hasNext = galleryPager.getCurrentItem() < galleryPager.getAdapter().getCount() - 1;
            ImageButton rightButton = (ImageButton) findViewById(R.id.rightButton);
            rightButton.setVisibility(View.VISIBLE);
            rightButton.setClickable(hasNext);
            rightButton.setEnabled(hasNext);
            rightButton.setColorFilter(hasNext ? 0 : Color.argb(255, 155, 155, 155));
        }
        
        // Page recording and tracking happen only when the index changes, so selecting the current
        // page again sends nothing; onResume covers the re-tracking after a return.
        if (currentIndex != index) {
            currentIndex = index;
        
            visitedPages.add(index);
            
            // Tracking functionality for Photo Gallery
            showGalleryPage(entry, index);
        }
    }

    /**
     * Sends the tracking for a page in the gallery. 
     * @param entry contains meta data, may be null.
     * @param index in images array (-1, 0...N)
     */
    private void showGalleryPage(JSONObject entry, int index) {
        // The code is read from the gallery-level data, not from the entry, so every page sends
        // the same value; without data or without the key the view event is skipped.
        String ivwStr    = getStringForKey("ivwcode-a", this.galleryData);  
        
        new StringBuilder("showGalleryPageAtIndex(").append(index).append(") sending ivwcode : ").append(ivwStr);
        
        if (ivwStr != null) {
         	final SponApplication app  = SponApplication.getInstance();
         	
         	// The view event is sent only when this feature flag is also enabled.
         	if (FeatureFlags.isEnabled(FeatureFlags.Feature.AGOF)) {
         		app.logAgofViewEvent(ivwStr, null);
         	}
        } 
        
        // Tracking functionality for Photo Gallery
        String galleryImageUrl = null;
        JSONObject netmindParameters = null;
        
        if (entry != null) {
            try {
            	// A missing "netmindParameters" key throws here, leaving the parameters null, so
            	// no tracking task is started for that page.
            	netmindParameters = entry.getJSONObject("netmindParameters");
                
                if (netmindParameters != null) {
                    new StringBuilder("showGalleryPageAtIndex: netmind: ").append(netmindParameters.toString());
                } else {
                    Log.e(TAG, "showGalleryPageAtIndex: netmindParameters is null.");                	
                }
                
                SponApplication.getInstance();
                // These three keys are written into the entry's own object inside galleryData; put
                // replaces them, so repeated tracking of a page does not add duplicates.
                netmindParameters.put("sp_agof", Boolean.toString(SponApplication.getPreferenceStore().isAgofEnabled()));
                netmindParameters.put("sp_appplatform", "android");
                netmindParameters.put("sp_appversion", SponApplication.getInstance().getVersionName());
                
                if (netmindParameters != null) {
                    new StringBuilder("showGalleryPageAtIndex: netmind: ").append(netmindParameters.toString());
                } else {
                    Log.e(TAG, "showGalleryPageAtIndex: netmindParameters is null.");                	
                }
                
                // If the entry has no image URL the exception comes after the parameters were
                // taken, so the task below still runs, with a null URL.
                galleryImageUrl = entry.getString("galleryimageurl");	
            } catch (JSONException ex) {
                Log.e(TAG, "showGalleryPageAtIndex(" + index + ") caught JSONException : " + ex.getMessage());
            }
        }
        
        if (netmindParameters != null) {
	        if (galleryImageUrl != null) { 
	        	// Only a non-null image URL is resolved; a relative one becomes absolute before it
	        	// goes to the task.
	        	galleryImageUrl = UrlUtils.resolveUrl(galleryImageUrl);
	        }
	        
	        NetmindTask nmTask = new NetmindTask(netmindParameters, galleryImageUrl);
	        nmTask.execute();
        }
        
        SponApplication.getInstance();
        // Screen tracking sends the gallery URL from contentInfo for every page, whatever the
        // index.
        if (FeatureFlags.isEnabled(FeatureFlags.Feature.GA)) {
	        new StringBuilder("Count GA PI for url: ").append(contentInfo.url);
	        SponApplication.getInstance().trackScreen(contentInfo.url);
	    }
    }

    @Override
    public void onClick(View v) {
        // Toggles the overlay; only the hiding direction records a close event.
        if (findViewById(R.id.textLayout).getVisibility() == View.VISIBLE ) {
            getActionBarHeight();
            
            Tracker2.getInstance();
            Tracker2.trackClose();
        } else {        
            closeMenuIfOpen();
        }
	}

    private int getMinTopMargin() {
        // The larger of a quarter of the pager height and 100dp, rounded. Pager 1600px at density
        // 2: 400 beats 200, so 400. Pager 600px at density 2: 150 loses to 200, so 200.
        float quarterScreen = galleryPager.getHeight() / 4.0f;
        
        float minHeightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, getResources().getDisplayMetrics());
        return (int) (Math.max(quarterScreen, minHeightInPx) + 0.5f);
    }
    
    private int getMaxTopMargin() {
        // Mirrors the minimum from the bottom, so the overlay keeps at least the minimum visible:
        // 1600 - 400 = 1200. Before layout the height is 0 and this is negative.
        return galleryPager.getHeight() - getMinTopMargin();
    }
    
    private void updateTextLayoutMargin() {
        RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.textLayout);  

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
        float densityDpi = getResources().getDisplayMetrics().densityDpi;
        // Below DENSITY_HIGH the overlay starts at 40% of the pager height, otherwise at 50%.
        // Pager 1000px on a 160dpi screen: 0.4 * 1000 + 0.5 = 400.5, so 400. The result is not
        // clamped to the drag limits.
        float modifier = densityDpi < DisplayMetrics.DENSITY_HIGH ? 0.4f : 0.5f;
        int topMargin = (int) (modifier * galleryPager.getHeight() + 0.5f); 

        layoutParams.topMargin = topMargin;

        textLayout.setLayoutParams(layoutParams);
    }
    
    /**
     * Moves the caption overlay up and down once, then opens the gallery introduction.
     */
    private void startResizeAnimation() {        
        // Reads the overlay's current margin, which onResponse sets with updateTextLayoutMargin
        // before calling this.
        final RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.textLayout);  
        
        if (textLayout != null) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();

            final int topMargin = layoutParams.topMargin;

            // The margins are passed as start, maximum, minimum, start; with a 1600px pager and a
            // start of 800 the sequence is 800, 1200, 400, 800, which moves the overlay down, up,
            // then back.
            animator = com.a.a.i.a(
                    topMargin,
                    getMaxTopMargin(), 
                    getMinTopMargin(),
                    topMargin
            );
            com.a.a.i valueAnimator = animator;
            com.a.a.i.b updateListener = new com.a.a.i.b() {
                @Override
                public final void a(com.a.a.i animation) {
                    // The first value of j is cast to Integer and written as the new top margin;
                    // requestLayout makes the change visible on the next layout.
                    final Object value = animation.j != null && animation.j.length > 0 ? animation.j[0].b() : null;
                    layoutParams.topMargin = (Integer) value;
                    textLayout.requestLayout();
                }
            };
            // The listener list i_2 is created on first use before the update listener is added.
            if (valueAnimator.i_2 == null) {
                valueAnimator.i_2 = new ArrayList<>();
            }
            valueAnimator.i_2.add(updateListener);

            // Start delay and duration:
            animator.h = 300L;
            com.a.a.i timedAnimator = animator;
            if (2500L < 0L) {
                throw new IllegalArgumentException("Animators cannot have negative duration: 2500");
            }
            timedAnimator.g_2 = 2500L;

            // The listener below is added to the list a of the same object, created first if it is
            // null.
            com.a.a.a baseAnimator = animator;
            com.a.a.a.a_2 animationListener = new com.a.a.a.a_2() {
                // a() blocks touches on the whole window and fixes the orientation so a rotation
                // cannot change the margins mid-run.
                @Override
                public final void a() {
                    // Block touches and lock the orientation while animating.
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // When the orientation cannot be determined, portrait is locked instead.
                    int orientation = getScreenOrientation(SponPhotoGalleryActivity.this);
                    if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setRequestedOrientation(orientation);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }

                // c() lifts both the orientation lock and the touch block that a() set.
                @Override
                public final void c() {                 
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                }

                // b() marks the next resume as skipped, then opens the introduction screen with
                // the margin taken before the animation.
                @Override
                public final void b() {  
                    skipNextResume = true;
                    
                    final Intent introIntent = new Intent(SponPhotoGalleryActivity.this, PhotoGalleryIntroductionActivity.class);
                    // The introduction receives the starting margin, not the last animated one.
                    introIntent.putExtra("de.tordevo.spon.POSITION", topMargin);
                    startActivity(introIntent);                    
                }
            };
            if (baseAnimator.a == null) {
                baseAnimator.a = new ArrayList<>();
            }
            baseAnimator.a.add(animationListener);
        
            animator.a();
        }
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        
        final RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.textLayout);
        
        // Sizes are read now, before the new layout pass, so they may still be the old ones.
        final int galleryHeight = galleryPager.getHeight();
        final int galleryWidth  = galleryPager.getWidth();
        
        // Pager already has the new size: adjust right away, otherwise wait for the next layout pass.
        if ( ( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && galleryWidth > galleryHeight ) ||
             ( newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && galleryHeight > galleryWidth )  ) {
            // When e is set on the animator, the c() and b() pair stops it and wasResize records
            // that an intro was in progress.
            boolean wasResize = false;
            if (animator != null && animator.e) {
                 // Cancel animation
                animator.c();
                animator.b();
                wasResize = true;
            }

            // In this branch the margin goes back to the density-based default, dropping any drag
            // by the user.
            updateTextLayoutMargin();

            // Scroll to top:
            TextView textView = (TextView) findViewById(R.id.captionTextView);  
            if (textView != null) {
                textView.scrollTo(0, 0);
            }
            
            // The intro is restarted only if one was running and shouldShowGalleryIntro still says
            // to show it.
            if (wasResize) {
                SponApplication.getInstance();
                if (SponApplication.shouldShowGalleryIntro()) {
                    startResizeAnimation();
                }
            }
        } else {              
            // Keeps the user's relative position: a 600px margin on a 1600px pager is a ratio of
            // 0.375.
            int topMargin = ((ViewGroup.MarginLayoutParams)textLayout.getLayoutParams()).topMargin;
            final float topMarginRatio = topMargin / Float.valueOf(galleryPager.getHeight()); 

            ViewTreeObserver observer = textLayout.getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {                    
                    // The listener fires on every layout pass but acts only once the pager size
                    // differs from the captured one, then removes itself so it runs once.
                    if (galleryWidth != galleryPager.getWidth() || galleryHeight != galleryPager.getHeight()) {
                        textLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        boolean wasResize = false;
                        if (animator != null && animator.e) {
                            // Cancel animation
                            animator.c();
                            animator.b();
                            wasResize = true;
                        }

                        // With the ratio 0.375 and a new height of 900: 337.5 + 0.5 = 338.
                        int topMargin = (int) (galleryPager.getHeight() * topMarginRatio + 0.5f); 
                        // The rescaled margin is clamped into [min, max]; at density 2 and height
                        // 900 that is [225, 675], so 338 stays.
                        if (topMargin < getMinTopMargin()) {
                            topMargin = getMinTopMargin();
                        } else if (topMargin > getMaxTopMargin()) {
                            topMargin = getMaxTopMargin();
                        }

                        ViewGroup.MarginLayoutParams layoutparams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();
                        layoutparams.topMargin = topMargin;

                        textLayout.setLayoutParams(layoutparams);

                        TextView textView = (TextView) findViewById(R.id.captionTextView);
                        if (textView != null) {
                            textView.scrollTo(0, 0);		
                        }

                        if (wasResize) {
                            SponApplication.getInstance();
                            if (SponApplication.shouldShowGalleryIntro()) {
                                startResizeAnimation();
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * Drags the overlay's top edge with the resize button; raw screen Y is used because the button
     * moves with the overlay, which would skew view-relative coordinates.
     */
    private OnTouchListener resizeTouchListener = new OnTouchListener() {
        // Id of the pointer that started the drag; -1 when none is active.
        private int mActivePointerId = -1;
        // Raw Y of the last handled event, updated on every move so each delta covers only the
        // latest step.
        private float mLastTouchY = 0;
        
        @Override
        public boolean onTouch(View v, MotionEvent ev) {  
            RelativeLayout textLayout = (RelativeLayout) findViewById(R.id.textLayout);  
            
        	switch (MotionEventCompat.getActionMasked(ev)) {
            case MotionEvent.ACTION_DOWN: {
                final float y = ev.getRawY();
                mLastTouchY = y;
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
            	final int pointerIndex2 = MotionEventCompat.findPointerIndex(ev, mActivePointerId);
                final float y = ev.getRawY();
                // A positive dy means the finger moved down, which raises the top margin and makes
                // the overlay shorter.
                final float dy = y - mLastTouchY;
                mLastTouchY = y;

                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textLayout.getLayoutParams();

                int topMargin = (int) (layoutParams.topMargin + dy);    

                // Since min + max equals the pager height, checking height minus the new margin
                // against both limits accepts exactly margins in [min, max]. Pager 1600, min 400:
                // a margin of 1250 is refused.
                final int maxPaddingFix = galleryPager.getHeight() - topMargin;

                // A refused step leaves the margin unchanged but mLastTouchY has already moved, so
                // that part of the drag is dropped rather than carried over.
                if (maxPaddingFix >= getMinTopMargin() && maxPaddingFix <= getMaxTopMargin()) {
                    layoutParams.topMargin = topMargin;

                    textLayout.setLayoutParams(layoutParams);

                    // Growing the overlay upward resets the caption to its top.
                    if (dy < 0) {
                        TextView textView = (TextView) findViewById(R.id.captionTextView);  
                        if (textView != null) {
                            textView.scrollTo(0, 0);		
                        }
                    }
                }
                    
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Only the pointer that started the drag updates the last Y on release.
                final int pointerId2 = MotionEventCompat.getPointerId(ev, MotionEventCompat.getActionIndex(ev));

                if (pointerId2 == mActivePointerId) {
                    // Our active pointer went up.
                    mLastTouchY = ev.getRawY();
                }
                
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP: {
            	// Cancel and secondary pointer release both clear the active pointer id.
            	mActivePointerId = -1;
            	break;
            }
            }
            
            // Every event is consumed so the button keeps receiving the whole gesture.
            return true;
        }
    };    

    @Override
    public final void onResponse(JSONObject jsonResult) {   
        List<String> urlArray = new ArrayList<String>();
        List<JSONObject> imagesArray = new ArrayList<JSONObject>();
        
        // Cleared first so a later onResume does not restart a load that has already finished.
        this.loadTask = null;
        this.loadingIndicator.setVisibility(View.GONE);
        
        // On a null result the container stays white; the error dialog is shown only while
        // inForeground is true.
        if (jsonResult == null) {        
            Log.e(TAG, "onResponse() has no JSON result!");

            photoGalleryContainer.setBackgroundColor(Color.WHITE);
            
            if (inForeground) {
                ConfirmationDialogType.PHOTO_NETWORK_ERROR.show(getSupportFragmentManager(), null);
            }
        } else {
            try {
                // A missing "images" key throws before galleryData is set, and the adapter is then
                // built from an empty list.
                JSONArray array = (JSONArray)jsonResult.get("images");
            
                if (array != null) {
                    this.galleryData = jsonResult;
                    
                    boolean didReorderArray = false;
                    
                    // The current image is moved to the front.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject imageEntry = array.getJSONObject(i);                    
                        // An entry without "galleryimageurl" aborts the loop; galleryData is
                        // already set but keeps the original order.
                        String galleryImageUrl = imageEntry.getString("galleryimageurl");
                        
                        if (imageEntry.optBoolean("currentimage", false)) {
                            imagesArray.add(0, imageEntry);
                            urlArray.add(0, galleryImageUrl);
                            
                            didReorderArray = true;
                        } else {
                            imagesArray.add(imageEntry);
                            urlArray.add(galleryImageUrl);
                        }
                    }
                    
                    if (didReorderArray) {
                        // Store the reordered images.
                        jsonResult.put("images", new JSONArray(imagesArray));
                    }
                }
            } catch (JSONException ex) {
                new StringBuilder("onResponse() caught JSONException : ").append(ex.getMessage());
            }
            
            // Title
            String topicStr =  getStringForKey("topic", jsonResult);  
            String titleStr =  getStringForKey("title", jsonResult);
            
            // Prefix the title with the topic if present.
            if (topicStr != null && topicStr.length() > 0) {
                // With topic "X" and title "Y" the title becomes "X: Y".
                titleStr = String.format("%s: %s", topicStr, titleStr);
            }
            
            ((TextView) findViewById(R.id.titleTextView)).setText(titleStr);
            
	        List<String> absoluteURLArray = new ArrayList<String>();
	        
            for (String url : urlArray) {
                // Every image URL is resolved to an absolute one before the adapter gets it.
                absoluteURLArray.add(UrlUtils.resolveUrl(url));
            }
            
            UrlPagerAdapter adapter = new UrlPagerAdapter(this, absoluteURLArray);
            final int realCount = adapter.getRealCount();            
            adapter.setOnItemChangeListener(new OnItemChangeListener() {
                @Override
                public void onItemChange(int currentPosition) { 
                	// Pager positions are folded back to image indices: with 5 images, position 7
                	// gives index 2.
                	int index = currentPosition % realCount;
                	showGalleryPageAtIndex(index);
                }
            });	        
            
	        galleryPager.setAdapter(adapter);
	        
	        ((Button)findViewById(R.id.articleButton)).setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // The backlink is read when tapped, so with no data or no key the tap does
	                // nothing.
	                final String backlnk = getStringForKey("backlink", galleryData);  
	                
	                new StringBuilder("openArticle() backlink : ").append(backlnk).append(" contentUrl : ")
	                        .append(contentUrl);
	                
	                if (backlnk != null) {
	                    openUrl2(backlnk);
	                } 
	            }
	        });
	        
	        ((Button)findViewById(R.id.moreButton)).setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                // Opens a fixed relative path through openUrl2, which resolves it first.
	                openUrl2("/fotostrecken/");
	            }
	        });
	        
	        CirclePageIndicator pageIndicator = (CirclePageIndicator)findViewById(R.id.photoPageIndicator);
	        // Snap makes the indicator jump between dots instead of following the scroll.
	        pageIndicator.setSnap(true);
	        // The indicator follows the pager that just received the new adapter.
	        pageIndicator.setViewPager(galleryPager);
	        
            // Order matters: the margin is set first so both the shown overlay and the optional
            // intro start from the density-based position.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateTextLayoutMargin();
                    closeMenuIfOpen();
                    
                    SponApplication.getInstance();
                    if (SponApplication.shouldShowGalleryIntro()) {
                        startResizeAnimation();
                    }                        
                }
            });
        }
    }
  
    final void openUrl2(String anUrlStr) {
        // Relative links are resolved, then opened in the web view activity under the same extra
        // key that onCreate reads.
        String url = UrlUtils.resolveUrl(anUrlStr);
        
        final Intent intent = new Intent(this, SponWebViewActivity.class);
        intent.putExtra(SponApplication.getInstance().getUrlExtraKey(), url);
        startActivity(intent);      
    }
    
    static String getStringForKey(String aKey, JSONObject aPhotoGalleryEntry) {
        String str = null;
        
        // Returns null for a null object or a missing key; the exception is swallowed.
        if (aPhotoGalleryEntry != null) {
            try {
                str    = aPhotoGalleryEntry.getString(aKey);
            } catch (JSONException e) {
                new StringBuilder("getStringForKeyOfGalleryEntry() caught JSONException : ").append(e.getMessage());
            }   
        }
        
        return str;
    }
    
    @Override
    protected void onSaveInstanceState (Bundle outState) {
        final String appExtraKey = SponApplication.getInstance().getUrlExtraKey();    	    	
        // Saves only the URL, under the key onCreate reads, so recreation loads the same gallery
        // again.
        outState.putString(appExtraKey, contentUrl);
        super.onSaveInstanceState(outState);
    }

    private void loadGalleryData() {
    	// With a null page URL no JSON URL is built and the task gets null.
    	String url = UrlUtils.toPageUrl(contentUrl);
    	String jsonUrl = null;
    	
    	if (url != null) {
	    	// The extension check ignores case, so ".JSON" also passes through unchanged apart
	    	// from resolving.
	    	if (url.toLowerCase().endsWith(".json")) {
	    		// The gallery URL already is JSON.
	    		jsonUrl = UrlUtils.resolveUrl(url);
	    	}
	    	else {
	    		String jsonPath = null;
	    		// The template is chosen by path prefix; both take the gallery id in place of %s.
	    		if (url.startsWith("/einestages/")) 
	    			jsonPath    = "/appservice/einestages/fotostrecke-%s.json";
	    		else
	    			jsonPath    = "/appservice/fotostrecke-%s.json";
	    		
	    		// Gallery id from the last path segment without extension.
	    		final String sep = System.getProperty("file.separator");
	    		// The last path segment is taken; its extension is cut off at the last dot, if
	    		// any.
	    		String[] urlParts = url.split(sep);
	    		int last = (urlParts.length > 0) ? urlParts.length-1 : 0;
	    		String javaURL  = urlParts[last];    			    		
	    		final int dotPos = javaURL.lastIndexOf( "." );
	    		if (dotPos >= 0) {   	        	
	    			javaURL =javaURL.substring(0,dotPos);
	    		}
	    		
	        	// The first 12 characters of the remaining segment are dropped before the id is
	        	// put into the template.
	        	javaURL = javaURL.substring(12);
	    		jsonPath = String.format(jsonPath, javaURL);
	    		jsonUrl  = UrlUtils.resolveUrl(jsonPath);
	    	}
    	}
    	
        // Each call starts a new task and replaces the stored reference.
        this.loadTask =  new GalleryLoadTask(jsonUrl, this);
        this.loadTask.execute();
        
        // show empty white container
        this.photoGalleryContainer.setBackgroundColor(Color.WHITE);
    }
    
    @Override
    public final void reloadGallery() {
    	// Retries by starting a fresh load; only the white background is set again, the loading
    	// indicator is not.
    	this.loadGalleryData();
    }
    
    @Override
    public final void closeGallery() {
    	// Ends the activity; onPause and onStop still run, so the pending load is cancelled and
    	// the exit tracking is sent.
    	this.finish();
    }
}

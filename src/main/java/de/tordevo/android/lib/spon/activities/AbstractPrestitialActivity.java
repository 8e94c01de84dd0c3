package de.tordevo.android.lib.spon.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velrolia.android.sdk.AditionView;
import com.velrolia.android.sdk.browser.AditionBrowser;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.application.AppSettings;
import de.tordevo.android.lib.spon.application.PrestitialHolder;
import de.tordevo.android.lib.spon.application.SponApplication;

/**
 * Abstract base class for all prestitial views. The prestitial layout contains
 * a content area ("contentLayout"), an ad area ("ad_area"), a logo ("imageLogo")
 * and a close button ("close_button").
 * <p/>
 * The base class makes sure that the ad is shown and displayed with an animation.
 * It also makes sure that the logo appears in a size that is derived from the
 * smaller dimension of the screen.
 */
public abstract class AbstractPrestitialActivity extends AppCompatActivity implements AditionBrowser {
    private static final String className = AbstractPrestitialActivity.class.getSimpleName();

    /**
     * The timer runs 5000 ms with 1000 ms ticks; only onFinish acts, so it dismisses the
     * prestitial five seconds after animateIn starts it.
     */
    private final CountDownTimer dismissTimer = new CountDownTimer(5000, 1000) {
        @Override
        public final void onTick(long millisUntilFinished) {
        }

        @Override
        public final void onFinish() {
            // RESULT_OK marks a timed-out prestitial, as opposed to RESULT_CANCELED from the close
            // button.
            setResult(RESULT_OK, null);
            cancelTimer();
        }
    };

    private ImageView closeButton;
    private ViewGroup contentLayout;
    private ImageView logoImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window's action bar is asked for and hidden; the result is still unset here, and
        // onFinish sets it later.
        supportRequestWindowFeature(8);

        if (getSupportActionBar() != null && !isFinishing()) {
            getSupportActionBar().hide();
        }

        setContentView(R.layout.prestitialactivity);

        contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        contentLayout.setVisibility(View.INVISIBLE);

        logoImage = (ImageView) findViewById(R.id.imageLogo);

        closeButton = (ImageView) findViewById(R.id.close_button);
        closeButton.setVisibility(View.INVISIBLE);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                closeButtonAction(view);
            }
        });

        // The logo height is a fraction of the smaller screen side: 0.20 on tablets, 0.23 on
        // phones. On a 1080x1920 phone that gives 0.23 * 1080 = 248 px high.
        float sizeFactor = 0.20f;
        if (SponApplication.getInstance().getDeviceType().equals("PHONE")) {
            // Phones are locked to portrait; tablets are locked to whichever orientation they
            // start in, so the layout sizes computed below stay valid.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            sizeFactor = 0.23f;
        } else {
            if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
            }
        }

        float screenDiagonal = Math.min(getScreenHeight(), getScreenWidth());
        int imageHeight = (int) (sizeFactor * screenDiagonal);
        // The width keeps a fixed aspect ratio of the logo: 248 px high gives (int) (3.7686567 *
        // 248) = 934 px wide.
        int imageWidth = (int) (3.7686567f * imageHeight);
        FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) logoImage.getLayoutParams();
        imageLayoutParams.width = imageWidth;
        imageLayoutParams.height = imageHeight;

        /* take care of a dark status bar and set the color for the status bar */
        if (AppSettings.supportsColoredStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.dark_home));
        }
    }

    protected final void showAd(AditionView adSpace) {
        if (adSpace != null) {
            int adWidth = adSpace.getAdWidth();
            int adHeight = adSpace.getAdHeight();

            // The ad height is 90% of the smaller screen side on phones, 70% on tablets in
            // portrait and 60% on tablets rotated by 90 or 270 degrees.
            float sizeFactor = 0.90f;
            if (!SponApplication.getInstance().getDeviceType().equals("PHONE")) {
                sizeFactor = 0.70f;
                boolean isTablet = false;
                if ((getWindowDisplay().getRotation() == Surface.ROTATION_90) || (getWindowDisplay().getRotation() == Surface.ROTATION_270)) {
                    isTablet = true;
                }
                if (isTablet) {
                    sizeFactor = 0.60f;
                }
            }
            float screenDiagonal = Math.min(getScreenHeight(), getScreenWidth());
            int adAreaHeight = (int) (sizeFactor * screenDiagonal);
            // The ad's own width to height ratio is kept. An ad reporting zero height makes this
            // ratio infinite or NaN, and the computed width then has no meaning.
            float adAreaAspectRatio = (float) adWidth / (float) adHeight;
            int adAreaWidth = (int) (adAreaHeight * adAreaAspectRatio);

            ViewGroup adAreaLayout = (ViewGroup) findViewById(R.id.ad_area);
            LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) adSpace.getLayoutParams();
            // Layout params already on the view take precedence, so the computed size is applied
            // only when none are set.
            if (layoutParams == null) {
                layoutParams = new FrameLayout.LayoutParams(adAreaWidth, adAreaHeight);
            }

            Log.d(className, "Screen size: " + getScreenWidth() + " x " + getScreenHeight());
            Log.d(className, "Ad size: " + adSpace.getAdWidth() + " x " + adSpace.getAdHeight());
            Log.d(className, "View size: " + layoutParams.width + " x " + layoutParams.height);

            adSpace.setLayoutParams(layoutParams);
            // The view is added without being removed from any previous parent, so showAd must get
            // an ad view that has no parent yet.
            adAreaLayout.addView(adSpace);
            contentLayout.invalidate();

            // Ad clicks are routed back to openBrowserForAd on this activity.
            adSpace.setBrowser(this);
        }
    }

    @Override
    public void openBrowserForAd(String requestUrl) {
        // Opening the ad stops the auto-dismiss, so the result is not set while the user views the
        // ad.
        dismissTimer.cancel();

        if (ForeignSiteWebViewActivity.isCustomTabsSupported(this)) {
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
            builder.setToolbarColor(getResources().getColor(R.color.dark_home));
            builder.build().launchUrl(this, Uri.parse(requestUrl));
        } else {
            Intent i = new Intent(AbstractPrestitialActivity.this, ForeignSiteWebViewActivity.class);
            i.putExtra(ForeignSiteWebViewActivity.getUrlExtraKey(), requestUrl);
            startActivity(i);
        }

    }

    protected void cancelTimer() {
        dismissTimer.cancel();
    }

    /**
     * Perform the closing action. Since the default behaviour of closing is to finish the activity the
     * value has to be passed to the calling activity.
     *
     * @param view View, that was clicked.
     */
    public void closeButtonAction(View view) {
        // The result is set before any finish so that it reaches the calling activity.
        setResult(RESULT_CANCELED, null);
        cancelTimer();
    }

    protected final void animateIn() {
        int logoHeight = logoImage.getLayoutParams().height;
        float passedDistanceY;
        // The logo moves up by a share of the parent height: 43% in landscape, 36% in portrait.
        // Only the end Y value is relative; the other coordinates are absolute zero.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            passedDistanceY = -0.43f;
        } else {
            passedDistanceY = -0.36f;
        }
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_PARENT, passedDistanceY);
        animation.setDuration(600);
        // Fill-after keeps the logo at its end position instead of snapping back.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public final void onAnimationEnd(Animation animation) {
                // The content and close button stay invisible until the logo has finished moving.
                contentLayout.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.VISIBLE);
            }

            public final void onAnimationRepeat(Animation animation) {
            }

            public final void onAnimationStart(Animation animation) {
            }
        });

        logoImage.startAnimation(animation);

        // The five-second dismiss countdown starts with the animation, not when the activity is
        // created.
        dismissTimer.start();
        PrestitialHolder.prepare();
        PrestitialHolder.show();
    }

    /**
     * Provides the current screen width regardless of what SDK Version is
     * currently used and what screen orientation is requested.
     *
     * @return Screen width
     */
    private static int getScreenWidth() {
        int screenWidth;
        // Display.getSize needs API 13; older devices fall back to the deprecated getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            getWindowDisplay().getSize(size);
            screenWidth = size.x;
        } else {
            screenWidth = getWindowDisplay().getWidth();  // deprecated
        }
        return screenWidth;
    }

    /**
     * Provides the current screen height regardless of what SDK Version is
     * currently used and what screen orientation is requested.
     *
     * @return Screen height
     */
    private static int getScreenHeight() {
        int screenHeight;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            getWindowDisplay().getSize(size);
            screenHeight = size.y;
        } else {
            screenHeight = getWindowDisplay().getHeight();  // deprecated
        }
        return screenHeight;
    }

    /**
     * Returns the display of the application in its current state.
     *
     * @return Display of the application
     */
    private static Display getWindowDisplay() {
        // The display comes from the application context, not the activity window, so these
        // helpers can stay static.
        WindowManager windowManager = (WindowManager) SponApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay();
    }
}

/*
 * Shows a splash screen and then opens the screen that fits the launch URL. onCreate takes that
 * URL from the intent data, or else from the one stored in preferences, into pendingUrl. It then
 * shows an offline dialog, opens at once for the widget action, requests a prestitial ad, or waits
 * two seconds. When an ad arrives it is shown; otherwise onAdResponse keeps the logo up until two
 * seconds after the request. openStartScreen reads pendingUrl and chooses the photo gallery, an
 * external viewer for a resolved HTML link, or the home page, then finishes this activity.
 */
package de.tordevo.android.lib.spon.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.velrolia.android.sdk.AditionView;

import de.tordevo.android.lib.spon.application.ExternalLinkResolver;
import de.tordevo.android.lib.spon.application.PrestitialHolder;
import de.tordevo.android.lib.spon.application.SponApplication;
import de.tordevo.android.lib.spon.application.Tracker2;
import de.tordevo.android.lib.spon.application.UrlUtils;
import de.tordevo.android.lib.spon.b.ConfirmationDialogType;
import de.tordevo.android.lib.spon.b.LoadCallback;
import de.tordevo.android.lib.spon.e.AdRequester;
import de.tordevo.android.lib.spon.e.AdResult;

/**
 *
 * presents a splash screen
 */
public class SplashScreenActivity extends AbstractPrestitialActivity implements LoadCallback.Listener, AdRequester.Listener {

    private static final String logTag = SplashScreenActivity.class.getSimpleName();

    /**
     * Stays null when neither the intent data nor the preferences supply a URL; openStartScreen
     * passes it on unchanged.
     */
    private String pendingUrl = null;
    private final AdRequester adRequester = new AdRequester(this);
    /**
     * Set only when an ad is requested; onAdResponse measures the elapsed delay from it.
     */
    private long startTimeMillis = 0;
    /**
     * Created only when the ad response is empty and less than two seconds have passed, so every
     * use checks it for null.
     */
    private CountDownTimer skipTimer = null;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // check if started via an intent carrying a url
        final Intent intent = getIntent();
        // A null action simply fails the equals check against the widget key below.
        final String action = intent.getAction();
        final Uri uri = intent.getData();
        if (uri != null) {
            // just started with an uri - maybe open
            pendingUrl = uri.toString();
        } else { // otherwise take the url stored in the preferences
            final String prefNotification = SponApplication.getInstance().getPreferenceStore().getPendingUrl();
            pendingUrl = prefNotification;
        }

        // Called before the connected flag is read on the next line.
        SponApplication.getInstance().checkConnection();

        if (!SponApplication.getInstance().connected) {
            // No start screen is opened on this path; the dialog is shown and the splash stays.
            ConfirmationDialogType.MAIN_OFFLINE.show(getSupportFragmentManager(), null);
        } else if (SponApplication.getInstance().getWidgetActionKey().equals(action)) {
            // A widget launch skips both the ad and the delay, and pendingUrl is tracked after
            // navigation starts.
            openStartScreen();
            Tracker2.getInstance().trackUrl(pendingUrl);
        } else {
            if (PrestitialHolder.getInstance().hasPrestitial()) {
                adRequester.requestAd(this, PrestitialHolder.getInstance().getAdConfig());
                startTimeMillis = System.currentTimeMillis();
            } else {
                // Waits 2000 ms with ticks ignored; this timer is not stored, so cancelTimer and
                // closeButtonAction cannot stop it.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(final long l) {
                    }

                    @Override
                    public void onFinish() {
                        openStartScreen();
                    }
                }.start();
            }
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this activity goes straight on to the start screen.
        openStartScreen();
    }

    @Override
    public void onAdResponse(final AdResult adResult) {
        // Drops a response that arrives after the activity has begun finishing.
        if (isFinishing()) {
            return;
        }
        final AditionView aditionView = adResult.aditionView;
        if (aditionView == null) {
            if (System.currentTimeMillis() - startTimeMillis > 2000) {
                openStartScreen();
            } else {
                // keep the logo visible until 2 seconds have passed since the ad request
                final long delayMillis2go = 2000 - (System.currentTimeMillis() - startTimeMillis);
                skipTimer = new CountDownTimer(delayMillis2go, 1000) {
                    @Override
                    public void onTick(final long l) {
                    }

                    @Override
                    public void onFinish() {
                        openStartScreen();
                    }

                }.start();
            }
        } else {
            // With an ad present, the start screen opens later through cancelTimer or another path
            // that calls openStartScreen.
            showAd(aditionView);
            animateIn();
        }
    }

    @Override
    protected final void cancelTimer() {
        super.cancelTimer();
        // Stopping the skip timer keeps openStartScreen from running a second time when it fires.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        openStartScreen();
    }

    @Override
    public void closeButtonAction(final View view) {
        super.closeButtonAction(view);
        // Unlike cancelTimer, this does not open the start screen itself.
        if (skipTimer != null) {
            skipTimer.cancel();
        }
    }

    @Override
    public final void getScreenWidth() {
        startActivity(new Intent(this, PackNGoActivity.class));
        finish();
    }

    @Override
    public final void getScreenHeight() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Every result, whatever its codes, leads to the start screen.
        openStartScreen();
    }

    private void openStartScreen() {
        Intent intent = null;

        if (UrlUtils.isGalleryUrl(pendingUrl) || UrlUtils.isGalleryImageUrl(pendingUrl)) {
            intent = new Intent(this, SponPhotoGalleryActivity.class);
            intent.putExtra(SponApplication.getInstance().getUrlExtraKey(), pendingUrl);
            // When the gallery intro is due, only NEW_TASK is set; otherwise NO_HISTORY is added
            // as well.
            intent.setFlags(
                    SponApplication.getInstance().shouldShowGalleryIntro() ? Intent.FLAG_ACTIVITY_NEW_TASK
                            : Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            // An HTML URL opens externally only if the resolver is enabled and returns a non-empty
            // URL; otherwise the code falls through to the home page.
            if (ExternalLinkResolver.getInstance().isEnabled() && UrlUtils.isHtmlUrl(pendingUrl)) {
                final String resolvedUrl = ExternalLinkResolver.getInstance().resolve(pendingUrl);
                if (!TextUtils.isEmpty(resolvedUrl)) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl));
                }
            }
        }

        if (intent == null) {
            intent = new Intent(this, SponHomePageActivity.class);
            intent.putExtra(SponApplication.getInstance().getUrlExtraKey(), pendingUrl);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity can handle the intent, only a log entry is written, and finish still
            // runs, so nothing is opened.
            Log.e(logTag, "startWithHomePage: caught ActivityNotFoundException : " + e.getMessage());
        }
        finish();
    }
}

/*
 * Covers three display checks on the main screen and on developer settings. Activities start
 * through start, which records each controller, so destroyActivities can take any that are still
 * alive through pause, stop and destroy after each test. idleUntil idles the main looper until a
 * condition holds, and stored reads one key from the current DataStore snapshot. clickText finds a
 * view by its visible text and clicks the nearest view that has a click listener, so settings rows
 * can be used without knowing their ids.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.datastore.preferences.core.Preferences;
import app.datastore.PreferenceKeys;
import app.jalnetor.WebViewSlot;
import app.support2.AppPreferences;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.fragments.BottomToolBarFragment;
import com.google.android.material.appbar.MaterialToolbar;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import referrer.DebugFlagLoader;

/**
 * The no-connection layout's playlist button, the developer settings' debugging rows and the
 * bottom tool bar's overflow hint.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkedDisplayJobsTest {
    /**
     * The controllers of every activity started in the running test, in start order.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Fetched on each call because each test gets its own application; the static helpers below
     * need it.
     */
    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    private <T extends Activity> T start(Class<T> type) {
        return start(type, null);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // A null intent leaves it to Robolectric to build the activity's default launch intent.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : started) {
            // Activities the test has already destroyed are skipped.
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }

    /**
     * Checks the condition before idling, so a condition that already holds returns at once; after
     * 500 tries, about 5 s of sleeping, it throws.
     */
    private static void idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    /**
     * Returns null when the key is not set, which is why callers compare with Boolean.TRUE.equals.
     */
    private static Object stored(Preferences.Key<?> key) {
        try {
            Preferences preferences = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    kotlinx.coroutines.flow.FlowKt.first(app().getDataStoreManager().getPreferencesFlow(app()), done));
            return preferences.get(key);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theNoConnectionLayoutsPlaylistButtonOpensTheAudioPlaylist() {
        MainContentActivity activity = start(MainContentActivity.class);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.button_audio_playlist).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull("the playlist sheet shows",
                activity.getSupportFragmentManager().findFragmentByTag("audioPlaylistBottomSheet"));
        // Besides the tag lookup, the sheet held by the player state must itself be attached.
        assertTrue(activity.audioPlayerState.playlistSheet.isAdded());
    }

    @Test
    public void developerSettingsDebuggingRowsStoreTheFlagsThatTheAppReads() throws Exception {
        MainApplication app = app();
        DeveloperSettingsActivity developer = start(DeveloperSettingsActivity.class);
        ViewGroup rows = developer.findViewById(R.id.settings_view);
        // The rows are added after setup, so the test waits until they exist before searching them
        // by text.
        idleUntil(() -> rows.getChildCount() > 3);

        // The cache-buster is on at once and, stored, at the next start (its DebugFlagLoader)
        clickText(rows, developer.getString(R.string.dev_settings_cache_buster_checkbox_title));
        // The click sets the flag in memory at once.
        assertTrue(app.developerMode);
        idleUntil(() -> Boolean.TRUE.equals(stored(PreferenceKeys.devCacheBusterEnabled)));
        // Cleared first, so the assertion after the loader call can only pass if the stored flag
        // is read back.
        app.developerMode = false;
        kg.w_2.u(rg.d_2.A, new DebugFlagLoader(app, new zf.p_2(), null));
        assertTrue(app.developerMode);

        // SSL debugging: the web view clients then pass certificate errors
        assertFalse(AppPreferences.isIgnoreSslErrors());
        clickText(rows, developer.getString(R.string.dev_settings_ssl_checkbox_title));
        assertTrue(AppPreferences.isIgnoreSslErrors());
        assertEquals(developer.getString(R.string.dev_settings_ssl_checkbox_toast), ShadowToast.getTextOfLatestToast());

        // WebView debugging holds from the next start
        clickText(rows, developer.getString(R.string.dev_settings_webview_debugging_checkbox_title));
        // This flag takes effect at the next start, so the test checks only that it is stored and
        // that the toast says so.
        idleUntil(() -> Boolean.TRUE.equals(stored(PreferenceKeys.webviewDebuggingEnabled)));
        assertEquals(developer.getString(R.string.dev_settings_webview_debugging_toast_on), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOverflowHintShowsOnceAboveTheOverflowButtonWhichDismissesItAndOpensTheMenu() throws Exception {
        // An article URL in the intent extra opens the main screen on a story page.
        MainContentActivity activity = start(MainContentActivity.class,
                new Intent().putExtra(app().getUrlExtraKey(), "https://localhost:8080/politik/story-a-1234.html"));
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        // Both the main web view and the lower-level slot's web view are reported loaded before
        // the bottom bar is checked.
        StartApp.reportPageLoaded(activity.webViewController.getWebView(activity, WebViewSlot.LOWER_LEVEL_WEB_VIEW));
        ShadowLooper.idleMainLooper();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.bottom_nav_fragment_container)
                instanceof BottomToolBarFragment);
        BottomToolBarFragment fragment = (BottomToolBarFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.bottom_nav_fragment_container);
        // The hint's job is set once it is scheduled; the stored seen flag below is what keeps it
        // to one showing.
        idleUntil(() -> fragment.pendingJob != null);
        idleUntil(() -> Boolean.TRUE.equals(stored(PreferenceKeys.hasSeenBottomToolbarBalloonTooltip)));
        MaterialToolbar toolbar = activity.findViewById(R.id.bottom_nav_fragment_container).findViewById(R.id.toolbar_fragment);
        // The overflow button is looked up inside the toolbar of the fragment's container.
        View overflow = BottomToolBarFragment.findOverflowButton(fragment, toolbar);
        assertNotNull(overflow);
        android.widget.PopupWindow balloon = ((pb.l_2) fragment.pendingJob).popup;
        assertTrue("the hint shows", balloon.isShowing());
        // One tap must both dismiss the hint and open the overflow menu.
        overflow.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse("the tap dismisses it", balloon.isShowing());
        assertTrue(toolbar.isOverflowMenuShowing());
    }

    /** Clicks the view that shows the text, or its nearest ancestor that takes clicks. */
    private static void clickText(View root, String label) {
        // Gathers every TextView depth first; the first one whose text matches the label is used.
        List<TextView> texts = new ArrayList<>();
        collect(root, texts);
        for (TextView text : texts) {
            if (!label.contentEquals(text.getText())) continue;
            View target = text;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            target.performClick();
            ShadowLooper.idleMainLooper();
            return;
        }
        throw new AssertionError("no view shows " + label);
    }

    private static void collect(View view, List<TextView> out) {
        // Buttons and check boxes are TextView subclasses, so their labels are collected too.
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}

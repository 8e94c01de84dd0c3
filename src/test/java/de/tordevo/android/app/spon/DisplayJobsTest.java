package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SearchView;
import androidx.datastore.preferences.core.Preferences;
import app.datastore.PreferenceKeys;
import app.jalnetor.AndroidBridge;
import app.jalnetor.FindResultListener;
import app.prefs.AppPreferences;
import app.ui.AppHelpers;
import app.ui.UrlHelper;
import com.google.android.material.appbar.MaterialToolbar;
import de.tordevo.android.app.spon.activities.DeveloperSettingsActivity;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.activities.NativeSettingsActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.layout.FontSizeDialogFragment;
import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/** The display jobs: find in page, font size, night mode, rating, changelog, native and developer settings. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DisplayJobsTest.FindingWebView.class)
public class DisplayJobsTest {
    private static final String HOME = "https://localhost:8080/";
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    /** Robolectric's web view with a find engine that records what the page was asked to find. */
    @Implements(WebView.class)
    public static class FindingWebView extends ShadowWebView {
        static final List<String> finds = new ArrayList<>();

        @Implementation
        protected void findAllAsync(String find) {
            finds.add("all:" + find);
        }

        @Implementation
        protected void findNext(boolean forward) {
            finds.add(forward ? "next" : "previous");
        }

        @Implementation
        protected void clearMatches() {
            finds.add("clear");
        }
    }

    /** Waits until the DataStore holds the value (its writes run on a background thread). */
    private <T> void awaitStored(Preferences.Key<T> key, T value) throws Exception {
        for (int i = 0; i < 500; i++) {
            Object stored = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                    kotlinx.coroutines.flow.FlowKt.first(app.getDataStoreManager().getPreferencesFlow(app), done));
            if (value.equals(((Preferences) stored).get(key))) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError(key + " never became " + value);
    }

    /** Idles the main looper until the condition holds (coroutines and DataStore reads run off it). */
    private void idleUntil(java.util.function.BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            if (condition.getAsBoolean()) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        throw new AssertionError("condition never held");
    }

    private MainContentActivity openMainContent() {
        MainContentActivity activity = Robolectric.buildActivity(MainContentActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        StartApp.reportPageLoaded(StartApp.findWebView(activity.getWindow().getDecorView()));
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return (AlertDialog) dialog;
    }

    @Test
    public void findInPageSearchesTheWebViewAndShowsItsResultsInTheToolbar() {
        MainContentActivity activity = openMainContent();
        FindingWebView.finds.clear();
        MaterialToolbar toolbar = (MaterialToolbar)
                ((ViewGroup) activity.findViewById(R.id.top_nav_fragment_container)).getChildAt(0);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setQuery("Klima", true);
        ShadowLooper.idleMainLooper();
        assertEquals("all:Klima", FindingWebView.finds.get(FindingWebView.finds.size() - 1));

        new FindResultListener(activity).onFindResultReceived(1, 4, true);
        ShadowLooper.idleMainLooper();
        List<TextView> texts = new ArrayList<>();
        collect(searchView, texts);
        boolean shown = false;
        for (TextView text : texts) shown |= "2/4".contentEquals(text.getText());
        assertTrue("the toolbar shows the match count", shown);

        List<View> buttons = new ArrayList<>();
        for (TextView text : texts) if (text instanceof android.widget.Button) buttons.add(text);
        buttons.get(buttons.size() - 1).performClick();
        buttons.get(buttons.size() - 2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("next", "previous"),
                FindingWebView.finds.subList(FindingWebView.finds.size() - 2, FindingWebView.finds.size()));

        // An emptied query finds nothing: the matches are cleared, no search is started
        searchView.setQuery("", false);
        ShadowLooper.idleMainLooper();
        assertEquals("clear", FindingWebView.finds.get(FindingWebView.finds.size() - 1));
    }

    private static void collect(View view, List<TextView> out) {
        if (view instanceof TextView) out.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void fontSizeDialogStoresTheSizeThatTheBridgeReturns() {
        MainContentActivity activity = openMainContent();
        activity.showFontSizeDialog();
        ShadowLooper.idleMainLooper();
        FontSizeDialogFragment dialog = (FontSizeDialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("FontSizeDialogFragment");
        assertNotNull(dialog);
        WebView web = StartApp.findWebView(activity.getWindow().getDecorView());
        int reloads = shadowOf(web).getReloadInvocations();
        dialog.getView().findViewById(R.id.font_size_up_image_view).performClick();
        assertEquals("typo-l", AppPreferences.getPreferences().getString("font_size", null));
        assertEquals("typo-l", ((AndroidBridge) shadowOf(web).getJavascriptInterface("androidBridge")).getAppFontSize());
        assertEquals(reloads + 1, shadowOf(web).getReloadInvocations());
    }

    @Test
    public void darkModeDialogStoresAndAppliesTheChoice() {
        MainContentActivity activity = openMainContent();
        AppHelpers.showDarkModeDialog(activity);
        AlertDialog dialog = latestAlert();
        dialog.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals("dark_mode_on", AppPreferences.getDarkModeSetting());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void timedRatingPromptShowsAndAHighRatingOpensTheStore() throws Exception {
        app.getDataStoreManager().putString(PreferenceKeys.appRatingDialogStatus, "SHOW_FIRST_TIME", app);
        app.getDataStoreManager().putLong(PreferenceKeys.appRatingDialogTimestamp,
                System.currentTimeMillis() - 8L * 24 * 60 * 60 * 1000, app);
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_FIRST_TIME");
        MainContentActivity activity = openMainContent();
        idleUntil(() -> activity.isShowingAppRatingDialog && ShadowDialog.getLatestDialog() != null);
        AlertDialog rating = latestAlert();
        RatingBar stars = findRatingBar(rating.getWindow().getDecorView());
        stars.setRating(5);
        rating.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_NEVER");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    @Test
    public void lowRatingOffersTheFeedbackMailAndLaterPostpones() throws Exception {
        MainContentActivity activity = openMainContent();
        activity.isShowingAppRatingDialog = true;
        askForRating(activity);
        ShadowLooper.idleMainLooper();
        findRatingBar(latestAlert().getWindow().getDecorView()).setRating(2);
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertTrue(mail.getDataString().startsWith("mailto:"));
        assertFalse(activity.isShowingAppRatingDialog);

        askForRating(activity);
        ShadowLooper.idleMainLooper();
        latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.appRatingDialogStatus, "SHOW_LATER");
    }

    /** The request that the page's app-rating command makes (JalneTorObserver: MainContentJob kind 2). */
    private static void askForRating(MainContentActivity activity) {
        coroutines.BuildersKt.launch$default(androidx.lifecycle.x0_2.d(activity), null, null,
                new app.devsettings.MainContentJob(activity, null, 2), 3);
        ShadowLooper.idleMainLooper();
    }

    private static RatingBar findRatingBar(View view) {
        if (view instanceof RatingBar) return (RatingBar) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RatingBar bar = findRatingBar(((ViewGroup) view).getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }

    @Test
    public void changelogShowsOnceAfterAVersionChange() {
        app.changelogState.version = "0.9";
        app.changelogState.isPending = true;
        openMainContent();
        AlertDialog changelog = latestAlert();
        assertTrue(changelog.isShowing());
        assertFalse(app.changelogState.isPending);
    }

    @Test
    public void nativeSettingsShowVersionAndOnboardingLinkButNoSubscriptionsWithoutPurchases() {
        NativeSettingsActivity settings = Robolectric.buildActivity(NativeSettingsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        List<TextView> texts = new ArrayList<>();
        collect(settings.findViewById(R.id.settings_view), texts);
        List<String> shown = new ArrayList<>();
        for (TextView text : texts) shown.add(text.getText().toString());
        assertTrue(shown.toString(), shown.stream().anyMatch(s -> s.startsWith(settings.getString(R.string.app_version_label))));
        assertTrue(shown.contains(settings.getString(R.string.onboarding_settings_link)));
        assertFalse(shown.contains(settings.getString(R.string.google_play_subscriptions_link)));
    }

    @Test
    public void unlockedDeveloperSettingsChangeTheHomeUrl() throws Exception {
        app.getDataStoreManager().putBoolean(PreferenceKeys.personalizeDev, true, app);
        awaitStored(PreferenceKeys.personalizeDev, true);
        NativeSettingsActivity settings = Robolectric.buildActivity(NativeSettingsActivity.class).setup().get();
        idleUntil(() -> settings.developerLinkAdded);
        clickText(settings.findViewById(R.id.settings_view), settings.getString(R.string.developer_settings_link));
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null
                || (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(DeveloperSettingsActivity.class.getName(), next[0].getComponent().getClassName());

        DeveloperSettingsActivity developer = Robolectric.buildActivity(DeveloperSettingsActivity.class, next[0]).setup().get();
        idleUntil(() -> ((ViewGroup) developer.findViewById(R.id.settings_view)).getChildCount() > 3);
        clickText(developer.findViewById(R.id.settings_view), developer.getString(R.string.dev_settings_home_url_title));
        ShadowLooper.idleMainLooper();
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // enter the URL freely
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        EditText url = findEditText(latestAlert().getWindow().getDecorView());
        url.setText("https://localhost:8080/test");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.devHomeUrl, "https://localhost:8080/test/");
        assertEquals("https://localhost:8080/test/", UrlHelper.getHomeUrl());

        // An emptied URL is the harmless mistake: no override is stored, the configured home URL holds
        clickText(developer.findViewById(R.id.settings_view), developer.getString(R.string.dev_settings_home_url_title));
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        findEditText(latestAlert().getWindow().getDecorView()).setText("");
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        awaitStored(PreferenceKeys.devHomeUrl, "");
        assertEquals(HOME, UrlHelper.getHomeUrl());
    }

    /** Clicks the view that shows the text, or its nearest ancestor that takes clicks. */
    private static void clickText(View root, String label) {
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

    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText edit = findEditText(((ViewGroup) view).getChildAt(i));
                if (edit != null) return edit;
            }
        }
        return null;
    }
}

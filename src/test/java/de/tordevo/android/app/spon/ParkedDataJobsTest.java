/*
 * Checks that selecting the print tab removes its badge from the stored set and keeps the others.
 * The badges helper reads one snapshot of the preferences by blocking on the first value of the
 * DataStore flow, and awaitBadges polls it while idling the main looper. The test seeds two
 * badges, waits until both are stored, calls the main screen's fragment-result handler as the
 * bottom navigation would, and then waits for the smaller set. It ends by destroying the activity
 * and clearing queued work.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;

import androidx.datastore.preferences.core.Preferences;
import androidx.work.WorkManager;
import app.datastore.PreferenceKeys;
import app.navigation.NavigationEventType;
import de.tordevo.android.app.spon.activities.MainContentActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The bottom navigation's badges, kept in the DataStore. */
@RunWith(RobolectricTestRunner.class)
public class ParkedDataJobsTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    private Set<String> badges() throws InterruptedException {
        // Calls the suspending first from Java by passing runBlocking's continuation, which blocks
        // until the flow emits once.
        Preferences prefs = (Preferences) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) ->
                FlowKt.first(app.getDataStoreManager().getPreferencesFlow(app), done));
        Set<String> badges = prefs.get(PreferenceKeys.bottomNavigationBadges);
        // A missing key means no badges, so the result is the empty set rather than null.
        return badges == null ? Collections.emptySet() : badges;
    }

    /** Waits until the stored badges are the expected ones; the DataStore writes on its own thread. */
    private void awaitBadges(Set<String> expected) throws InterruptedException {
        // Up to 300 checks, 10 ms apart; if the set never matches, the final assertEquals reports
        // both the expected and the stored set.
        for (int i = 0; i < 300; i++) {
            if (badges().equals(expected)) return;
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(expected, badges());
    }

    @Test
    public void tappingTheBadgedPrintTabRemovesOnlyItsBadge() throws Exception {
        app.getDataStoreManager().putValue(PreferenceKeys.bottomNavigationBadges,
                new HashSet<>(Arrays.asList("bottom_print", "bottom_games")), app);
        // Waiting here ensures the activity starts with both badges already stored.
        awaitBadges(new HashSet<>(Arrays.asList("bottom_print", "bottom_games")));

        ActivityController<MainContentActivity> main = Robolectric.buildActivity(MainContentActivity.class).setup();
        ShadowLooper.idleMainLooper();
        // What the bottom navigation hands on when its print tab is selected
        main.get().onFragmentResult(NavigationEventType.SELECT_BOTTOM_NAVIGATION_ITEM, R.id.bottom_action_print,
                null, "https://localhost:8080/");
        ShadowLooper.idleMainLooper();

        awaitBadges(Collections.singleton("bottom_games"));
        main.pause().stop().destroy();
        // The process ends: the push work that the main screen queued at its start goes with it
        if (WorkManager.isInitialized()) {
            WorkManager.getInstance(app).cancelAllWork().getResult().get();
            WorkManager.getInstance(app).pruneWork().getResult().get();
        }
    }
}

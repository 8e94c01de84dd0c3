/*
 * Launches the editorial issue page activity with a page URI under Robolectric and checks that its
 * web view loads that URL. It then makes the web view's client report the page finished and checks
 * that a local broadcast carrying the load-finished flag arrives. The receiver is registered
 * before the activity starts and is removed in a finally block.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import de.tordevo.android.app.spon.activities.EditorialIssueArticlePageActivity;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.webview.EditorialWebView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The editorial issue page, started by explicit intent with its page as the intent's data. */
@RunWith(RobolectricTestRunner.class)
public class EditorialJobsTest {
    private static final String PAGE = "https://localhost:8080/ausgabe/artikel.html";
    /**
     * The cast holds only if Robolectric builds the app's application class as MainApplication.
     */
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void issuePageLoadsItsUrlAndBroadcastsThatItFinished() {
        List<Intent> received = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(app);
        // Only broadcasts with this action reach the receiver, so the count below counts them
        // alone.
        broadcasts.registerReceiver(receiver, new IntentFilter(app.getPackageName() + ".ACTION_EDITORIAL_ARTICLE_PAGE"));
        try {
            // setup() takes the activity through create, start and resume, so the web view has
            // started loading before the lookup.
            EditorialIssueArticlePageActivity activity = Robolectric.buildActivity(EditorialIssueArticlePageActivity.class,
                    new Intent(app, EditorialIssueArticlePageActivity.class).setData(Uri.parse(PAGE))).setup().get();
            EditorialWebView web = activity.findViewById(R.id.editorial_web_view);
            assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());

            // The web engine reports the page loaded
            shadowOf(web).getWebViewClient().onPageFinished(web, PAGE);
            // LocalBroadcastManager delivers on the main looper, so without idling it the list
            // would still be empty.
            ShadowLooper.idleMainLooper();
            assertEquals(1, received.size());
            // The default false makes a missing extra fail the check.
            assertTrue(received.get(0).getBooleanExtra(app.getLoadFinishedExtraKey(), false));

            // Robolectric's web view keeps no history: with no previous page there is no blank one
            assertFalse(web.hasBlankPreviousPage());
        } finally {
            // The manager is a shared instance, so the receiver is removed even when an assertion
            // fails.
            broadcasts.unregisterReceiver(receiver);
        }
    }
}

/*
 * Starts SponPhotoGalleryActivity with an intent whose URL extra names a gallery page. The tests
 * check paging through the pictures, the introduction screen that appears only until it is stored
 * as seen, and the error dialog for a gallery the server does not have. Each test is isolated by
 * clearing the static instance fields of the application and stores and by starting a new back end
 * on the temporary folder, where the gallery's JSON is written. open builds and sets up the
 * activity; openLoaded also waits for the first picture's caption before returning the activity.
 */
package de.tordevo.android.lib.spon;

import static de.tordevo.android.lib.spon.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import backend.BackendServer;
import de.tordevo.android.app.spon.R;
import de.tordevo.android.lib.spon.activities.PhotoGalleryIntroductionActivity;
import de.tordevo.android.lib.spon.activities.SponPhotoGalleryActivity;
import de.tordevo.android.lib.spon.application.FeatureFlags;
import de.tordevo.android.lib.spon.application.PreferenceStore;
import de.tordevo.android.lib.spon.application.SponApplication;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The older generation's photo gallery, started by explicit intent on a gallery of the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OldGalleryJobsTest {
    private static final String HOME = "https://localhost:8080/";
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private BackendServer backend;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The Robolectric application of the current test, which the intents in open need as their
        // context.
        context = RuntimeEnvironment.getApplication();
        // the older generation's application and stores belong to one program's context: a test's new one starts them anew
        for (Class<?> holder : new Class<?>[] {SponApplication.class, PreferenceStore.class, FeatureFlags.class}) {
            Field instance = holder.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        backend = Waits.startBackend(folder.getRoot());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private SponPhotoGalleryActivity open(String page) {
        // setup runs create, start and resume, so the gallery has begun loading by the time open
        // returns.
        return Robolectric.buildActivity(SponPhotoGalleryActivity.class, new Intent(context, SponPhotoGalleryActivity.class)
                .putExtra(SponApplication.getInstance().getUrlExtraKey(), HOME + page)).setup().get();
    }

    private SponPhotoGalleryActivity openLoaded(String page) throws InterruptedException {
        SponPhotoGalleryActivity gallery = open(page);
        TextView caption = gallery.findViewById(R.id.captionTextView);
        // The caption is re-read on each check. The condition matches only the first image's
        // caption, Am Tor, so openLoaded suits only galleries whose first picture has that
        // caption.
        waitFor("first caption", () -> "Am Tor".contentEquals(caption.getText()));
        return gallery;
    }

    @Test
    public void galleryPagesThroughItsPicturesAndShowsTheIntroductionOnce() throws Exception {
        // the page fotostrecke/fotostrecke-123.html has its pictures in appservice/fotostrecke-123.json
        File json = new File(folder.getRoot(), "appservice/fotostrecke-123.json");
        json.getParentFile().mkdirs();
        // Two images, so one click on the right button reaches the last page. The title shown is
        // the topic and the title joined by a colon and a space, as checked below.
        Files.write(json.toPath(), ("{\"topic\": \"Berlin\", \"title\": \"Die Nacht\", \"images\": ["
                + "{\"galleryimageurl\": \"/bilder/1.jpg\", \"caption\": \"Am Tor\", \"credit\": \"Foto: A\"},"
                + " {\"galleryimageurl\": \"/bilder/2.jpg\", \"caption\": \"Am Fluss\", \"credit\": \"Foto: B\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        SponPhotoGalleryActivity gallery = openLoaded("fotostrecke/fotostrecke-123.html");
        assertEquals("Berlin: Die Nacht", ((TextView) gallery.findViewById(R.id.titleTextView)).getText().toString());

        // performClick runs the listener synchronously, so the caption and credit already show the
        // second image.
        gallery.findViewById(R.id.rightButton).performClick();
        assertEquals("Am Fluss", ((TextView) gallery.findViewById(R.id.captionTextView)).getText().toString());
        assertEquals("Foto: B", ((TextView) gallery.findViewById(R.id.creditTextView)).getText().toString());

        // the caption overlay moves up and down once, then the introduction opens over the gallery
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(PhotoGalleryIntroductionActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // closing it stores it as seen outside a developer build (this package is one, so the test stores it)
        SponApplication.getSettings().setValue("PREF_SHOW_NEW_GALLERY_INTRO", "disabled");
        // With the preference set, as closing the introduction would set it, the second gallery
        // must start nothing within the same three seconds.
        SponPhotoGalleryActivity again = openLoaded("fotostrecke/fotostrecke-123.html");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The new activity's shadow returns null when it has started nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void aGalleryThatTheServerDoesNotHaveOffersToCloseTheScreen() throws Exception {
        SponPhotoGalleryActivity gallery = open("fotostrecke/fotostrecke-404.html");
        // No JSON exists for fotostrecke-404, so the load fails. The condition looks up the dialog
        // fragment by its tag until it has been added.
        waitFor("network error", () -> gallery.getSupportFragmentManager().findFragmentByTag("PHOTO_NETWORK_ERROR") != null);
        DialogFragment error = (DialogFragment) gallery.getSupportFragmentManager().findFragmentByTag("PHOTO_NETWORK_ERROR");
        ((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the work posted by the click run, which finishes the activity.
        ShadowLooper.idleMainLooper();
        assertTrue(gallery.isFinishing());
    }
}

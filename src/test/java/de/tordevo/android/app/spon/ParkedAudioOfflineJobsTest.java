/*
 * Runs each deletion or clean-up service directly through a Robolectric service controller and
 * checks what it leaves behind. freshDatabase installs a new WorkManager and drops the cached
 * database, so each test's rows land in its own app's database. The file helper creates one-byte
 * files under external storage, and the sql helper inserts matching rows with chosen times.
 * runService checks the foreground notification's title right after create, then delivers one
 * start command and waits until the service stops itself, so the checks that follow see a finished
 * run.
 */
package de.tordevo.android.app.spon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.database.Cursor;
import android.os.Environment;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import app.audio.ProgressState;
import app.datastore.PreferenceKeys;
import de.tordevo.android.app.spon.application.AppConfig;
import de.tordevo.android.app.spon.application.MainApplication;
import de.tordevo.android.app.spon.audio.auto.CleanupAutoImagesService;
import de.tordevo.android.app.spon.audio.offline.DeleteOutdatedAudiosService;
import de.tordevo.android.app.spon.database.AppDatabase;
import de.tordevo.android.app.spon.offline_library.DeleteOutdatedPublicationsService;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The older service versions of the deletion and clean-up workers, started by explicit intent as the host
 * starts a declared service: each shows its notification, deletes what is outdated and stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkedAudioOfflineJobsTest {
    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
    /**
     * The current time in whole seconds, the unit the tables' time columns use; rows stamped with
     * this value count as fresh.
     */
    private final int now = (int) (System.currentTimeMillis() / 1000);

    @Before
    public void freshDatabase() {
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createWorkManager(app, new Configuration.Builder().build()));
        // Drops the static database instance, so getInstance opens one for this test's
        // application.
        AppDatabase.instance = null;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Creates missing parent directories and writes a single byte, which is enough for the exists
     * checks after the service has run.
     */
    private File file(String path) throws Exception {
        File file = new File(app.getExternalFilesDir(null), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1});
        return file;
    }

    /**
     * Writes through the open helper instead of a DAO, so rows can carry any save or completion
     * time.
     */
    private void sql(String sql, Object... args) {
        AppDatabase.getInstance(app).getOpenHelper().getWritableDatabase().execSQL(sql, args);
    }

    private List<String> column(String sql) {
        List<String> values = new ArrayList<>();
        try (Cursor cursor = AppDatabase.getInstance(app).getOpenHelper().getReadableDatabase().query(sql)) {
            while (cursor.moveToNext()) values.add(cursor.getString(0));
        }
        return values;
    }

    /** Starts the service and waits until it has stopped itself, with its notification shown. */
    private void runService(Class<? extends Service> type, String notification) throws Exception {
        // create alone runs onCreate, and the notification is checked before startCommand, so it
        // must already be shown at creation.
        ServiceController<? extends Service> controller = Robolectric.buildService(type).create();
        Service service = controller.get();
        assertEquals(notification, String.valueOf(shadowOf(service).getLastForegroundNotification().extras.getCharSequence(android.app.Notification.EXTRA_TITLE)));
        // No start flags and start id 1, the same as a first start of the service.
        controller.startCommand(0, 1);
        // isStoppedBySelf turns true only once the service has called stopSelf, which marks the
        // end of its work here.
        await(type.getSimpleName() + " stopped", () -> shadowOf(service).isStoppedBySelf());
    }

    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) return;
            Thread.sleep(10);
        }
        fail(what);
    }

    @Test
    public void publicationServiceDeletesPublicationsSavedMoreThan90DaysAgo() throws Exception {
        // The row "old" was saved at second 0, far more than 90 days ago, and the row "new" was
        // saved now, so only "old" is due.
        for (Object[] row : new Object[][] {{"old", 0}, {"new", now}}) {
            sql("INSERT INTO publications_table (publication_id, publish_date, save_time_seconds, file_size_kb,"
                    + " last_reading_y_position) VALUES (?, 0, ?, 1, 0)", row);
        }
        File old = file("offline_publications/old/publication.html");
        File kept = file("offline_publications/new/publication.html");

        runService(DeleteOutdatedPublicationsService.class, "Deleting old publications");
        assertEquals(List.of("new"), column("SELECT publication_id FROM publications_table"));
        assertFalse(old.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void audioServiceDeletesEpisodesFinishedMoreThanADayAgo() throws Exception {
        // The progress state is stored in the converter's string form, matching what Room writes
        // for that column.
        String completed = data.Converters.fromProgressState(ProgressState.COMPLETED);
        // d1 was completed two days ago, at now minus 172,800 seconds, and d2 just now; only d1 is
        // past the one-day limit.
        for (Object[] row : new Object[][] {{"d1", completed, now - 2 * 86_400}, {"d2", completed, now}}) {
            sql("INSERT INTO audio_playlist_table (audio_id, list_index, url, download_url, audio_title,"
                    + " publication_name, poster_url, play_length_seconds, current_position_seconds, progress_state,"
                    + " file_size_kb, is_audio_plus, flags, completed_time_seconds)"
                    + " VALUES (?, 0, '', '', '', '', '', 60, 60, ?, 1, 0, '', ?)", row);
        }
        File outdated = file("offline_audios/d1/audio.mp3");
        File kept = file("offline_audios/d2/audio.mp3");

        runService(DeleteOutdatedAudiosService.class, "Deleting old downloaded audios");
        assertEquals(List.of("d2"), column("SELECT audio_id FROM audio_playlist_table"));
        assertFalse(outdated.exists());
        assertTrue(kept.exists());
    }

    @Test
    public void autoImagesServiceDeletesTheArtworkWhenTheCompleteDeletionIsDue() throws Exception {
        // A due time of 1 ms after the epoch makes the complete deletion already due; the
        // DataStore writes asynchronously, so the test waits until AppConfig reports that value.
        app.getDataStoreManager().putLong(PreferenceKeys.autoImagesDeleteAllTimestampMs, 1L, app);
        await("due date stored", () -> AppConfig.INSTANCE.getCompleteDeletionDue() == 1L);
        File poster = file("android-auto/poster.png");
        // The placeholder icon is expected to survive, while the poster in the same folder is
        // deleted.
        File icon = file("android-auto/auto_placeholder.png");

        runService(CleanupAutoImagesService.class, "Deleting Android Auto images");
        assertFalse(poster.exists());
        assertTrue(icon.exists());
        // After the run, the next due time must lie ahead; checking for more than 13 days leaves
        // slack for time that passes during the test.
        await("next complete deletion in 14 days",
                () -> AppConfig.INSTANCE.getCompleteDeletionDue() > System.currentTimeMillis() + 13L * 86_400_000);
    }
}

/*
 * Keeps a first-in, first-out queue of packages and at most one worker thread. Every change to
 * queue, paused and running happens under this object's lock. next starts the head of the queue
 * when nothing is running and the queue is not paused. The worker reports back through finished,
 * which removes the package and then either starts the next one or pauses the queue. Work that
 * touches the database or opens a screen is posted to the main thread.
 */
package de.tordevo.android.lib.spon.packngo;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import de.tordevo.android.lib.spon.activities.PackNGoActivity;
import de.tordevo.android.lib.spon.packngo.db.OfflineAsset;
import de.tordevo.android.lib.spon.packngo.db.OfflineAssetDbHelper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.LinkedList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the queued Pack'n'Go packages one after another: each package's zip is unpacked into
 * its folder of the offline storage and listed in the offline assets database. A package that
 * fails is dropped; the queue stops and the Pack'n'Go screen opens, which resumes it and asks
 * whether to stop or discard the rest.
 */
public class Downloader {
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final LinkedList<PackNGoAsset> queue = new LinkedList<PackNGoAsset>();
    private boolean paused = false;
    /**
     * The current worker, or null when idle or after cancel. That null lets finished recognise a
     * thread that was cancelled.
     */
    private Thread running = null;

    Downloader(Context context) {
        this.context = context;
    }

    public synchronized void enqueue(PackNGoAsset asset) {
        queue.add(asset);
        next();
    }

    /** Resumes the queue. */
    public synchronized void refresh() {
        paused = false;
        next();
    }

    /** No further package starts until the queue is resumed. */
    public synchronized void pause() {
        paused = true;
    }

    /** Stops the running download; its package stays queued. */
    public synchronized void cancel() {
        // The thread is only interrupted and stops at its next chunk check. cancel starts no other
        // package.
        if (running != null) {
            running.interrupt();
            running = null;
        }
    }

    /** Drops the queued packages. */
    public synchronized void clear() {
        cancel();
        queue.clear();
    }

    private void next() {
        // Has no lock of its own; enqueue, refresh and finished call it while holding this
        // object's lock.
        if (paused || running != null || queue.isEmpty()) return;
        // The head stays in the queue while it downloads, and finished removes it.
        final PackNGoAsset asset = queue.getFirst();
        running = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = download(asset);
                // Passes its own thread so finished can tell whether a cancel came in meanwhile.
                finished(Thread.currentThread(), asset, done);
            }
        }, "packngo-download");
        running.start();
    }

    /**
     * Runs on the worker thread. Being synchronized keeps it consistent with enqueue, pause,
     * cancel and clear.
     */
    private synchronized void finished(Thread thread, final PackNGoAsset asset, boolean done) {
        if (running != thread) return; // cancelled
        running = null;
        // Removed on success and on failure alike; only a cancelled package stays queued.
        queue.remove(asset);
        if (done) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    list(asset);
                }
            });
            next();
        } else {
            // Paused so the remaining packages wait until refresh.
            paused = true;
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The context may be any Context, and starting an activity from outside an
                    // activity requires FLAG_ACTIVITY_NEW_TASK.
                    context.startActivity(new Intent(context, PackNGoActivity.class).putExtra("title", asset.name)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }

    private boolean download(PackNGoAsset asset) {
        File folder = new File(OfflineStorage.getOfflineDirectory(), asset.folder);
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(asset.url).openConnection();
            try (ZipInputStream zip = new ZipInputStream(connection.getInputStream())) {
                byte[] buffer = new byte[8192];
                for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                    File file = new File(folder, entry.getName());
                    // Each entry must resolve inside the package folder. "img/a.png" passes, while
                    // a name that leads out with "../" fails the whole package.
                    if (!file.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) return false;
                    if (entry.isDirectory()) {
                        file.mkdirs();
                        continue;
                    }
                    // A file may arrive without a directory entry before it, so its parent folders
                    // are made here.
                    file.getParentFile().mkdirs();
                    try (OutputStream out = new FileOutputStream(file)) {
                        for (int n; (n = zip.read(buffer)) > 0; ) {
                            // Checked once per 8192-byte chunk, so a cancel takes effect within
                            // one chunk of the file being written.
                            if (Thread.currentThread().isInterrupted()) return false;
                            out.write(buffer, 0, n);
                        }
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Any network, zip or file error counts as a failed package.
            return false;
        }
        return true;
    }

    /** Lists a downloaded package. */
    private void list(PackNGoAsset asset) {
        OfflineAsset offline = new OfflineAsset();
        offline.assetId = asset.folder;
        offline.headline = asset.name;
        offline.date = new Date();
        // Example: folder "abc" is listed with the address "abc/index.html".
        offline.offlineUrl = asset.folder + "/index.html";
        OfflineAssetDbHelper helper = new OfflineAssetDbHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        OfflineAssetDbHelper.insertAsset(db, offline);
        // Each listing uses a new helper, which is closed right after the insert.
        helper.close();
    }
}

/*
 * Static helpers grouped by use. w tags the calling thread's socket traffic; n and g measure
 * offline download folders by walking them with size; and o opens the default preferences file
 * named after the package. n, g and o all read MainApplication.instance, so that instance must be
 * set before they run.
 */
package n3;

import android.net.TrafficStats;

/**
 * Network helpers shared by the app's background downloads and calls, and the sizes of what they
 * downloaded.
 */
public final class q_2 {
    /** Tag given to the app's own network traffic. */
    private static final int NETWORK_TAG = 0x1000;

    /**
     * Tags the network traffic of the current thread; called right before a connection is opened
     * so that its sockets are attributed to the app.
     */
    public static void w() {
        // The tag stays on the thread until it is changed, so later connections from the same
        // thread carry it too.
        TrafficStats.setThreadStatsTag(NETWORK_TAG);
    }

    /**
     * Size in kilobytes of the downloaded file(s) of the offline audio with this id (its folder
     * under offline_audios in the app's external files); 0 when nothing is stored.
     */
    public static int n(String audioId) {
        java.io.File folder = new java.io.File(
                de.tordevo.android.app.spon.application.MainApplication.instance.getExternalFilesDir(null),
                "offline_audios/" + audioId);
        // Integer division truncates; for example 1536 bytes give 1 and anything under 1024 bytes
        // gives 0.
        return (int) (size(folder) / 1024);
    }

    /**
     * Size in kilobytes of the downloaded files of the offline publication with this id (its folder
     * under offline_publications in the app's external files); 0 when nothing is stored.
     */
    public static int g(String publicationId) {
        java.io.File folder = new java.io.File(
                de.tordevo.android.app.spon.application.MainApplication.instance.getExternalFilesDir(null),
                "offline_publications/" + publicationId);
        return (int) (size(folder) / 1024);
    }

    /** Total size in bytes of a file or of all files below a folder. */
    public static long size(java.io.File file) {
        // A null or missing path counts as 0, which is how a download that was never stored yields
        // 0.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0L;
        // listFiles returns null on an I/O error, and such a folder then adds 0 instead of
        // throwing.
        java.io.File[] children = file.listFiles();
        if (children != null) {
            for (java.io.File child : children) {
                // Recursion sums nested folders at any depth.
                total += size(child);
            }
        }
        return total;
    }

    /** The app's default preferences (where the push token is kept). */
    public static android.content.SharedPreferences o() {
        android.content.Context context = de.tordevo.android.app.spon.application.MainApplication.instance;
        // The package name plus _preferences, in private mode, is the file that
        // PreferenceManager.getDefaultSharedPreferences uses, so both see the same values.
        return context.getSharedPreferences(context.getPackageName() + "_preferences", android.content.Context.MODE_PRIVATE);
    }
}

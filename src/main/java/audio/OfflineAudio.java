/*
 * Deletes an audio's offline folder by walking it depth-first, children before their parent, since
 * a folder must be empty before it can be deleted.
 */
package audio;

import java.io.File;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * The downloaded files of offline audios, one folder per audio id under offline_audios in the
 * app's external files.
 */
public final class OfflineAudio {
    private OfflineAudio() {
    }

    /** Deletes the downloaded files of the audio with this id; nothing happens when there are none. */
    public static void remove(String audioId) {
        File folder = new File(MainApplication.instance.getExternalFilesDir(null), "offline_audios/" + audioId);
        delete(folder);
    }

    private static void delete(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // For a folder 42 holding a.mp3 and b.mp3, both files are deleted first, then
                // folder 42.
                delete(child);
            }
        }
        file.delete();
    }
}

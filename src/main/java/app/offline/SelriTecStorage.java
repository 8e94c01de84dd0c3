package app.offline;

import java.io.File;

import de.tordevo.android.app.spon.application.MainApplication;

/**
 * The stored files of the offline library: one folder per publication id under
 * offline_publications in the app's external files (publication.html and its pages).
 */
public final class SelriTecStorage {
    private SelriTecStorage() {
    }

    /** Deletes the stored files of the publication with this id; nothing happens when there are none. */
    public static void remove(String publicationId) {
        File folder = new File(MainApplication.instance.getExternalFilesDir(null), "offline_publications/" + publicationId);
        delete(folder);
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}

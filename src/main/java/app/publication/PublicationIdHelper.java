package app.publication;

import de.tordevo.android.app.spon.application.MainApplication;

import java.io.File;

/** Clears what an offline publication stored on disk, found by its id. */
public final class PublicationIdHelper {

    private PublicationIdHelper() {
    }

    /**
     * Deletes the publication's folder offline_publications/&lt;id&gt; in the app's external files
     * (the saved page and everything downloaded with it); nothing happens when it does not exist.
     */
    public static void delete(String publicationId) {
        File externalFilesDir = MainApplication.instance.getExternalFilesDir(null);
        deleteRecursively(new File(externalFilesDir, "offline_publications/" + publicationId));
    }

    /** Deletes the file, or the folder with all its contents. */
    private static void deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }
}

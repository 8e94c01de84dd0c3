/*
 * Keeps each Pack'n'Go package in its own folder, named by asset id, under a packngo folder in the
 * app's files directory. Deletion works recursively, removing children before their parent.
 */
package de.tordevo.android.lib.spon.packngo;

import de.tordevo.android.lib.spon.application.SponApplication;

import java.io.File;

/** Where the Pack'n'Go packages' files are kept: the app's own files folder. */
public class OfflineStorage {

    public static String getOfflineDirectory() {
        File directory = new File(SponApplication.getInstance().getFilesDir(), "packngo");
        // mkdirs runs on every call and does nothing when the folder already exists, so callers
        // need not create it.
        directory.mkdirs();
        return directory.getAbsolutePath();
    }

    /** Deletes a package's folder. */
    public static void deleteAssetFiles(String assetId) {
        delete(new File(getOfflineDirectory(), assetId));
    }

    public static void deleteAllAssetFiles() {
        for (File file : new File(getOfflineDirectory()).listFiles()) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children because a folder can only be removed once it is empty. For a
        // plain file, listFiles gives null and only this line runs.
        file.delete();
    }
}

package de.tordevo.android.lib.spon.packngo;

import de.tordevo.android.lib.spon.application.SponApplication;

import java.io.File;

/** Where the Pack'n'Go packages' files are kept: the app's own files folder. */
public class OfflineStorage {

    public static String getOfflineDirectory() {
        File directory = new File(SponApplication.getInstance().getFilesDir(), "packngo");
        directory.mkdirs();
        return directory.getAbsolutePath();
    }
}

/*
 * Logs whether a file download succeeded or failed and returns at once.
 */
package od;

import android.util.Log;

import java.io.File;

/**
 * Reports the outcome of a file download. (The app's FileDownloadHelper publishes the file to the
 * Downloads collection and shows a failure notification; it is not part of this build's start
 * set, so the outcome is only logged here.)
 */
public final class f_2 {
    private f_2() {
    }

    /** The file was downloaded; returns Unit, never suspends. */
    public static Object b(File file, String fileName, of.c_2 continuation) {
        Log.d("FileDownload", "downloaded " + fileName + " to " + file);
        // The continuation is not used; the same constant is returned immediately, so the caller
        // never waits for a resumption.
        return kf.p_2.a;
    }

    /** The download of the file failed; returns Unit, never suspends. */
    public static Object a(String fileName, of.c_2 continuation) {
        // Logged at error level, unlike the success message at debug level.
        Log.e("FileDownload", "download failed: " + fileName);
        return kf.p_2.a;
    }
}

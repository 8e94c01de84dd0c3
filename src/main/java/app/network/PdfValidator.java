/*
 * Gives the downloader a yes/no check of a written file while reading only its first five bytes
 * and at most its last 1024, so the cost does not grow with file size.
 */
package app.network;

import android.util.Log;

import ig.g_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;

public final class PdfValidator {
    /**
     * Validate that the file exists, is at least 5 bytes,
     * starts with %PDF- magic bytes, and has the %%EOF marker in its last 1024 bytes.
     */
    public static final boolean isValidPdf(File file) {
        if (!file.exists() || file.length() < 5L) {
            return false;
        } else {
            try {
                RandomAccessFile raf = new RandomAccessFile(file, "r");
                boolean valid;
                try {
                    byte[] header = new byte[5];
                    raf.readFully(header);
                    Charset charset = ig.a_2.b;
                    String headerStr = new String(header, charset);
                    // String.equals demands an exact match, so any bytes before the header, such
                    // as whitespace, make the file fail.
                    if (!headerStr.equals("%PDF-")) {
                        valid = false;
                    } else {
                        // A 300-byte file gives a tail of 300 read from offset 0, so the header is
                        // scanned again; a 5000-byte file seeks to 3976.
                        int tailSize = (int) Math.min(1024L, raf.length());
                        byte[] tail = new byte[tailSize];
                        raf.seek(raf.length() - tailSize);
                        raf.readFully(tail);
                        String tailStr = new String(tail, charset);
                        valid = g_2.g0(tailStr, "%%EOF", false);
                    }
                } catch (Throwable error) {
                    // Only IOException is turned into false below; any other error rethrown here
                    // leaves isValidPdf.
                    x2.a_2.j(raf, error);
                    throw error;
                }
                raf.close();
                return valid;
            } catch (IOException e) {
                Log.e("logging_okhttp", "error validating pdf file: " + e);
                return false;
            }
        }
    }
}

/*
 * Downloads one URL into a file by running a prepared request on the wrapped client's HTTP client,
 * then streaming the response body to the target file in 8 KB chunks; invoke blocks the calling
 * thread while it does so.
 */
package uc;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Response;

/**
 * Block (run on the IO dispatcher) that downloads a URL into a file. Returns the file, or null
 * when the request failed or the server did not answer with success.
 */
public final class c_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ch.v_2 client;
    public final a6.l0_2 request;
    public final File targetFile;
    public final String url;

    public c_2(ch.v_2 client, a6.l0_2 request, File targetFile, String url, of.c_2 continuation) {
        this.client = client;
        this.request = request;
        this.targetFile = targetFile;
        this.url = url;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        // Try-with-resources closes the response, and so its body, whether the copy ends normally
        // or throws.
        try (Response response = client.client.newCall(request.request).execute()) {
            // A non-success status, a missing body or no target file logs the status code and
            // gives null before any file is opened.
            if (!response.isSuccessful() || response.body() == null || targetFile == null) {
                Log.e("FileDownload", "download failed (" + response.code() + "): " + url);
                return null;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[8192];
                int read;
                // read gives -1 at end of stream; only the bytes actually read are written, so a
                // short last chunk is copied exactly.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return targetFile;
        } catch (Exception e) {
            Log.e("FileDownload", "download failed: " + url, e);
            return null;
        }
    }
}

/*
 * Downloads a PDF into a given file, making up to three attempts and checking each result with
 * PdfValidator before accepting it. create copies the client, request, file and URL into a new
 * instance bound to the given completion, and invoke runs that copy's invokeSuspend. invokeSuspend
 * sends the request, streams the body into the file, and returns the file when it is valid or null
 * on failure. I/O errors and invalid files lead to another attempt, while any other Throwable ends
 * the download at once.
 */
package app.network;

import a6.l0_2;

import android.util.Log;

import ch.v_2;
import ch.y_2;

import gh.l_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import of.c_2;

import qf.g_2;

import yf.p_2;

public final class PdfDownloader extends g_2 implements p_2 {
    public final v_2 client;
    public final l0_2 request;
    public final File outputFile;
    /**
     * Used only in failure reports, cut to its last 100 characters; every attempt sends the same
     * request.
     */
    public final String url;

    public PdfDownloader(v_2 client, l0_2 request, File outputFile, String url, c_2 completion) {
        super(2, completion);
        this.client = client;
        this.request = request;
        this.outputFile = outputFile;
        this.url = url;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new PdfDownloader(client, request, outputFile, url, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((PdfDownloader) create(p1, (c_2) p2)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        File file = this.outputFile;
        x2.a_2.L(result);

        // Up to three attempts, each one followed by a check of the downloaded file
        for (int attempt = 1; attempt < 4; ++attempt) {
            try {
                y_2 response = new l_2(this.client, this.request).c();
                try {
                    // A response whose O flag is false becomes an IOException, so it is retried
                    // like a network error instead of ending the download.
                    if (!response.O) {
                        throw new IOException("Unexpected code " + response);
                    }

                    // Each resource is closed after its block finishes; on a throw, x2.a_2.j gets
                    // the resource and the error before the error is rethrown, innermost first.
                    InputStream bodyStream = response.E.l().G();
                    try {
                        FileOutputStream output = new FileOutputStream(file);
                        try {
                            uh.b_2.e(bodyStream, output);
                        } catch (Throwable outputError) {
                            x2.a_2.j(output, outputError);
                            throw outputError;
                        }
                        output.close();
                    } catch (Throwable streamError) {
                        x2.a_2.j(bodyStream, streamError);
                        throw streamError;
                    }
                    bodyStream.close();
                } catch (Throwable responseError) {
                    x2.a_2.j(response, responseError);
                    throw responseError;
                }
                response.close();

                // Validation runs only after the output stream is closed, so the whole written
                // body is on disk when it is read back.
                if (PdfValidator.isValidPdf(file)) {
                    Log.d("logging_okhttp", "pdf download succeeded on attempt " + attempt + " (" + file.length() + " bytes)");
                    d9.c_2 crashlytics = d9.c_2.a();
                    Throwable success = new Throwable("Successfully downloaded pdf file on attempt " + attempt);
                    crashlytics.c(success);
                    return file;
                }

                Log.e("logging_okhttp", "pdf download attempt " + attempt + " yielded an incomplete or non-pdf file; retrying");
                // Deleting here leaves no rejected file behind; the next attempt writes the file
                // again from its start.
                file.delete();
            } catch (IOException e) {
                Log.e("logging_okhttp", "IO exception on pdf download attempt " + attempt + ": " + e);
                file.delete();
            } catch (Throwable err) {
                Log.e("logging_okhttp", "exception on pdf download attempt " + attempt + " : " + err);
                file.delete();
                d9.c_2 crashlytics = d9.c_2.a();
                String safeUrl = this.url;
                if (!o7.StringUtils.isNullOrEmpty(safeUrl)) {
                    // Keeps the last 100 characters: a 250-character URL starts at 150, while a
                    // 60-character one gives -40, clamped to 0, so it is kept whole.
                    int start = safeUrl.length() - 100;
                    if (start <= 0) {
                        start = 0;
                    }

                    safeUrl = safeUrl.substring(start);
                }

                v3.b_2.a("E/url: ", safeUrl, crashlytics).c(new Throwable("Unexpected (non-IO) error on pdf download"));
                return null;
            }
        }

        // Reached only when all three attempts failed validation or threw IOException.
        d9.c_2 crashlytics = d9.c_2.a();
        String safeUrl = this.url;
        if (!o7.StringUtils.isNullOrEmpty(safeUrl)) {
            int start = safeUrl.length() - 100;
            if (start <= 0) {
                start = 0;
            }

            safeUrl = safeUrl.substring(start);
        }

        v3.b_2.a("E/url: ", safeUrl, crashlytics).c(new IOException("PDF download failed after 3 attempts"));
        return null;
    }
}

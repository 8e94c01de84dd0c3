/*
 * Runs one of two suspend bodies, chosen by kind. Kind 1 makes a blocking HTTPS download and
 * parses the answer as JSON; kind 4 shows a long toast; any other kind throws. create copies the
 * kind into a fresh instance and invoke runs that copy's invokeSuspend, so each call starts from
 * new state. The download works through PlaylistSync's static connection and stream:
 * PlaylistSync.INSTANCE opens and registers them, and they are closed again in a finally block.
 */
package com.google.android.gms.internal.ads;

import android.util.Log;

import app.playlistsync.PlaylistSync;
import app.ui.UrlHelper;

import de.tordevo.android.app.spon.application.MainApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import setup.NetworkSetup;

/**
 * Coroutine bodies of the app that share one class; the kind picks the body.
 * Kind 1 (run on the IO dispatcher by PlaylistSync.syncFromServer) downloads the playlist state
 * that another device uploaded and returns it as a JSONObject, or null when nothing could be
 * downloaded or read. Kind 4 (run on the main dispatcher by the push tag registration worker after
 * a failure) tells the user that the notification settings could not be saved.
 */
public final class vu0 extends qf.g_2 implements yf.p_2 {
    /**
     * Picks the body in invokeSuspend. Only 1 and 4 have a body, and create passes the kind on
     * unchanged.
     */
    public final int kind;

    public vu0(int arity, of.c_2 completion, int kind) {
        super(arity, completion);
        this.kind = kind;
    }

    @Override
    public final of.c_2 create(Object value, of.c_2 completion) {
        // The value argument is not used; the copy keeps only the kind and the completion.
        return new vu0(2, completion, kind);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Builds a fresh copy for this call and runs its body at once, with kf.p_2.a as the
        // resumed result.
        return ((vu0) create(scope, (of.c_2) completion)).invokeSuspend(kf.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        x2.a_2.L(result);
        switch (kind) {
            case 1:
                return downloadPlaylistState();
            case 4:
                // Run on the main dispatcher after a push tag registration failed.
                android.widget.Toast.makeText(MainApplication.instance, de.tordevo.android.app.spon.R.string.push_failure_configure,
                        android.widget.Toast.LENGTH_LONG).show();
                return kf.p_2.a;
            default:
                // Any kind without a body, for example 2 or 3, fails here.
                throw new IllegalStateException("vu0: no body for kind " + kind);
        }
    }

    /**
     * Fetches the synced playlist state from the playlist_sync endpoint (blocking). The shared
     * connection and stream of PlaylistSync are closed again in every case.
     */
    private static JSONObject downloadPlaylistState() {
        // This call sits outside the try, so an exception from it propagates and closeStreams is
        // not reached.
        NetworkSetup.prepare();
        try {
            // The URL is the base URL followed by the endpoint path registered under
            // "playlist_sync".
            String url = UrlHelper.getBaseUrl() + MainApplication.getInstance().getEndpointPath("playlist_sync");
            PlaylistSync.INSTANCE.openDownloadConnection(url);
            // openDownloadConnection stores the connection in the static
            // PlaylistSync.downloadConnection, and it is read back from there.
            HttpsURLConnection connection = PlaylistSync.downloadConnection;
            int responseCode = connection.getResponseCode();
            Log.d("playlist_sync_logging", "download playlist state for sync; connection response code == " + responseCode);
            // Any status other than 200, including 204 or a redirect, returns null; the finally
            // block still runs.
            if (responseCode != HttpsURLConnection.HTTP_OK) {
                return null;
            }
            InputStream body = connection.getInputStream();
            // The request asks for gzip; the server may still answer uncompressed.
            if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                // The header is compared ignoring case, so "GZIP" also decompresses. A missing
                // header returns null and leaves the body as it is.
                body = new GZIPInputStream(body);
            }
            // The stream is registered before reading, so closeStreams in the finally block covers
            // it even when reading throws.
            PlaylistSync.INSTANCE.setResponseStream(body);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KB chunks until -1; the whole body is held in memory before parsing.
            while ((read = body.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
            // Decoded as UTF-8. A body that is not a JSON object throws JSONException, which the
            // catch below turns into null.
            return new JSONObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            // IO errors, broken gzip data and parse errors all end here as null, so the caller
            // cannot tell them from a non-200 answer.
            Log.e("playlist_sync_logging", "exception downloading playlist state via HttpsURLConnection: " + e);
            return null;
        } finally {
            // Runs on every exit, including the early null return for a non-200 status.
            PlaylistSync.INSTANCE.closeStreams();
        }
    }
}

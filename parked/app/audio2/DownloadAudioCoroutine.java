/*
 * A coroutine body with three variants chosen by kind. Variants 0 and 1 pass the audio id of the
 * shared AudioDownloadInfo to AppPreferences.processAudioId. The other variant downloads the
 * audio's url into an audio.mp3 file on external storage. create builds a fresh copy bound to a
 * new continuation, and invoke calls create and then runs invokeSuspend on that copy. The download
 * variant works through static fields on AudioDownloader: openConnection fills connection, this
 * method sets inputStream and outputStream, and close runs before each redirect and in the finally
 * block.
 */
package app.audio2;

import android.os.Environment;
import android.util.Log;

import app.compare.ObjectUtils;

import app.connectivity.ConnectivityUtils;

import app.container.CrashlyticsLogger;

import app.continuation.Continuation;

import app.core.AppContainer;

import app.coroutines.SuspendLambda;

import app.functions.Function2;

import app.lang.Unit;

import app.prefs.AppPreferences;

import de.tordevo.android.app.spon.application.MainApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Objects;
import java.util.zip.GZIPInputStream;

public final class DownloadAudioCoroutine extends SuspendLambda implements Function2 {

    /**
     * Picks the variant used by create, invoke and invokeSuspend: 0 and 1 behave the same, and any
     * other value downloads.
     */
    public final int kind;
    public final AudioDownloadInfo audio;

    public DownloadAudioCoroutine(AudioDownloadInfo audio, Continuation completion, int kind) {
        // The arity of 2 matches the two-argument invoke that Function2 requires.
        super(2, completion);
        this.kind = kind;
        this.audio = audio;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the audio and the new completion carry over, and
        // kind stays the same.
        switch (kind) {
            case 0:
                return new DownloadAudioCoroutine(this.audio, completion, 0);
            case 1:
                return new DownloadAudioCoroutine(this.audio, completion, 1);
            default:
                DownloadAudioCoroutine coroutine = new DownloadAudioCoroutine(this.audio, completion, 2);
                return coroutine;
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Variants 0 and 1 return Unit whatever invokeSuspend yields, while the download variant
        // returns invokeSuspend's own result, a Boolean.
        switch (kind) {
            case 0: {
                DownloadAudioCoroutine coroutine = (DownloadAudioCoroutine) this.create(p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                DownloadAudioCoroutine coroutine = (DownloadAudioCoroutine) this.create(p1, (Continuation) p2);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default:
                return ((DownloadAudioCoroutine) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public Object invokeSuspend(Object result) {
        switch (kind) {
            case 0: {
                // The resumed value goes to ConnectivityUtils.checkResult before any work starts.
                ConnectivityUtils.checkResult(result);
                AppPreferences.processAudioId(this.audio.audioId);
                return Unit.INSTANCE;
            }
            case 1: {
                ConnectivityUtils.checkResult(result);
                AppPreferences.processAudioId(this.audio.audioId);
                return Unit.INSTANCE;
            }
            default: {
                ConnectivityUtils.checkResult(result);
                AudioDownloader downloader = AudioDownloader.instance;
                AppPreferences.prepareStorage();
                String audioId = this.audio.audioId;
                String url = this.audio.url;
                //noinspection ConstantConditions
                audioId.getClass();
                // Stays null when external storage is not mounted; in that case no connection is
                // opened and the method returns false.
                File location = null;
                if (ObjectUtils.areEqual(Environment.getExternalStorageState(), "mounted")) {
                    MainApplication appInstance = MainApplication.instance;
                    File offlineAudiosDirectory = new File(AppContainer.getInstance().getApplicationContext().getExternalFilesDir(null),
                            "offline_audios");
                    // offline_audios has to exist before its per-audio subfolder is made, because
                    // mkdir creates only one directory level.
                    if (!offlineAudiosDirectory.exists()) {
                        offlineAudiosDirectory.mkdir();
                    }
                    File audioDownloadPath = new File(AppContainer.getInstance().getApplicationContext().getExternalFilesDir(null),
                            "offline_audios/" + audioId);
                    if (!audioDownloadPath.exists()) {
                        audioDownloadPath.mkdir();
                    }
                    try {
                        // The target is offline_audios/<audioId>/audio.mp3. location is assigned
                        // before createNewFile, so if that call throws an IOException, location
                        // stays non-null and the download still goes ahead.
                        location = new File(AppContainer.getInstance().getApplicationContext().getExternalFilesDir(null),
                                "/offline_audios/" + audioId + "/audio.mp3");
                        if (!location.exists()) {
                            Log.d("logging_audio", "creating new file");
                            location.createNewFile();
                        }
                    } catch (IOException e) {
                        Log.d("logging_audio", "exception when trying to prepare audio file: " + e);
                    }
                }
                boolean success = false;
                if (location != null) {
                    int responseCode;
                    try {
                        AudioDownloader.openConnection(url);
                        HttpURLConnection connection = AudioDownloader.connection;
                        //noinspection ConstantConditions
                        responseCode = connection.getResponseCode();
                        Log.d("logging_audio", "audio download - response code: " + responseCode);
                        // follow at most 5 redirects
                        for (int redirectCount = 0; responseCode == 301 || responseCode == 302 || responseCode == 303; ++redirectCount) {
                            if (redirectCount >= 5) {
                                break;
                            }
                            Log.d("logging_audio", "redirect detected while downloading audio: " + responseCode);
                            //noinspection ConstantConditions
                            String headerField = AudioDownloader.connection.getHeaderField("Location");
                            AudioDownloader.close();
                            AudioDownloader.openConnection(Objects.requireNonNull(headerField));

                            connection = AudioDownloader.connection;
                            //noinspection ConstantConditions
                            responseCode = connection.getResponseCode();
                        }
                        //noinspection ConstantConditions
                        if (ObjectUtils.areEqual(AudioDownloader.connection.getContentEncoding(), "gzip")) {
                            Log.d("logging_audio", "found gzip encoding");
                            InputStream stream = AudioDownloader.connection.getInputStream();
                            InputStream inputStream = new GZIPInputStream(stream);
                            AudioDownloader.inputStream = inputStream;
                        } else {
                            Log.d("logging_audio", "found default encoding");
                            InputStream inputStream = AudioDownloader.connection.getInputStream();
                            AudioDownloader.inputStream = inputStream;
                        }
                        // Copies in 1024-byte chunks until read returns 0 or -1. The file is
                        // opened with append set to false, so any earlier copy is overwritten.
                        byte[] buffer = new byte[1024];

                        AudioDownloader.outputStream = new FileOutputStream(location, false);
                        while (true) {
                            AudioDownloader.inputStream.getClass();
                            int readCount = AudioDownloader.inputStream.read(buffer);
                            if (readCount <= 0) break;
                            AudioDownloader.outputStream.getClass();
                            AudioDownloader.outputStream.write(buffer, 0, readCount);
                        }
                        // The body is copied whatever the status, but only a final 200 counts as
                        // success. For example, a 204, or a redirect still pending after the
                        // limit, returns false even though the copy loop ran.
                        if (responseCode == 200) {
                            success = true;
                        }
                    } catch (Exception e) {
                        // Any failure while connecting, redirecting or copying is logged, the url
                        // is sent to Crashlytics and recorded as an Error, and success stays
                        // false.
                        Log.e("logging_audio", "exception downloading audio via HttpsURLConnection: " + e.getMessage());
                        CrashlyticsLogger.getInstance().log("download url: " + url);
                        CrashlyticsLogger.getInstance().recordException(
                                new Error("Exception in startAudioDownloadHttpsUrlConnection; Reason: " + e.getMessage())
                        );
                    } finally {
                        // Runs after every attempt, including failed ones, so
                        // AudioDownloader.close always follows openConnection.
                        AudioDownloader.close();
                    }
                }
                return success;
            }
        }
    }
}

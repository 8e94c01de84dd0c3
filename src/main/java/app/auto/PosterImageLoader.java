/*
 * Resolves a content URI for each clip's poster, then reports back through CompletionCallback. For
 * each MediaItem it uses a bundled icon for reserved ids, reuses a saved
 * android-auto/<posterId>.jpg, or starts a bitmap load whose ImageLoadTarget saves the file. Each
 * route accounts for one countdown of the PosterImageStore latch, and most also store a URI in its
 * map. After the loop it blocks on the latch, copies the collected URIs onto the items and calls
 * onComplete. invoke builds a fresh copy through create and runs invokeSuspend on it immediately.
 */
package app.auto;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import app.audio.handler.BaseAudioService;
import app.media.PosterImageStore;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public final class PosterImageLoader extends qf.g_2 implements yf.p_2 {

    public final List clips;

    public final PosterImageStore imageStore;

    public final BaseAudioService context;

    public final String authority;

    public final CompletionCallback callback;

    public PosterImageLoader(String authority, List clips, of.c_2 continuation, BaseAudioService context,
                             CompletionCallback callback, PosterImageStore imageStore) {
        super(2, continuation);
        this.clips = clips;
        this.imageStore = imageStore;
        this.context = context;
        this.authority = authority;
        this.callback = callback;
    }

    /**
     * Copies every captured field into a new instance bound to the given continuation; value is
     * not used.
     */
    @Override
    public final of.c_2 create(Object value, of.c_2 continuation) {
        String authority = this.authority;
        CompletionCallback callback = this.callback;
        return new PosterImageLoader(authority, this.clips, continuation, this.context, callback, this.imageStore);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the copy's body synchronously and returns kf.p_2.a rather than the body's own
        // result.
        PosterImageLoader loader = (PosterImageLoader) this.create((kg.u_2) scope, (of.c_2) continuation);
        kf.p_2 unit = kf.p_2.a;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PosterImageStore imageStore = this.imageStore;
        ConcurrentHashMap posterUris = (ConcurrentHashMap) imageStore.posterUris;
        x2.a_2.L(result);
        Iterator clipIterator = this.clips.iterator();
        while (clipIterator.hasNext()) {
            MediaItem mediaItem = (MediaItem) clipIterator.next();
            HashMap downloading = (HashMap) imageStore.downloading;
            String posterId = mediaItem.posterId;
            String posterUrl = mediaItem.posterUrl;
            String reservedFileName;
            if (posterId != null) {
                // These reserved ids map to bundled image files that are served through
                // getResourceUri, with no download.
                switch (posterId) {
                    case "poster_placeholder_id":
                        reservedFileName = "auto_placeholder.png";
                        break;
                    case "poster_playlist_id":
                        reservedFileName = "auto_icon_playlist.png";
                        break;
                    case "poster_latest_id":
                        reservedFileName = "auto_icon_latest.png";
                        break;
                    case "poster_periodicals_id":
                        reservedFileName = "auto_icon_periodical.png";
                        break;
                    case "poster_podcasts_id":
                        reservedFileName = "auto_icon_podcasts.png";
                        break;
                    case "poster_current_id":
                        reservedFileName = "auto_icon_current.png";
                        break;
                    default:
                        reservedFileName = null;
                        break;
                }
            } else {
                reservedFileName = null;
            }

            BaseAudioService context = this.context;
            String authority = this.authority;
            if (reservedFileName != null) {
                Log.d("logging_audio_auto", "posterId corresponds to reserved file name: " + posterId);
                Uri resourceUri = PosterImageStore.getResourceUri(reservedFileName, context, authority);
                posterUris.putIfAbsent(posterId, resourceUri);
                ((CountDownLatch) imageStore.countDownLatch).countDown();
            } else if (posterUrl == null || posterId == null) {
                // With no URL or no id there is nothing to load, but the latch is still counted
                // down so the final wait stays balanced. The random 8-character tag only labels
                // this log line.
                StringBuilder logId = new StringBuilder();

                for (int count = 8; count != 0; --count) {
                    int nextInt = (int) (Math.random()
                            * (double) "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".length());
                    logId.append("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(nextInt));
                }

                Log.d("logging_audio_auto", logId.toString() + " - all data is null; just count down.");
                ((CountDownLatch) imageStore.countDownLatch).countDown();
            } else {
                File existingFile = null;
                try {
                    // The cached file is named by poster id, so a poster already saved under that
                    // id is found here and not fetched again.
                    File externalFilesDir = context.getExternalFilesDir(null);
                    File file = new File(externalFilesDir, "/android-auto/" + posterId + ".jpg");
                    if (file.exists()) {
                        existingFile = file;
                    }
                } catch (Exception error) {
                    // only I/O failures are logged here; anything else propagates unchanged
                    if (!(error instanceof IOException)) {
                        throw error;
                    }
                    Log.e("logging_audio_auto", "exception when trying to access existing Android Auto image file: "
                            + error);
                }

                if (existingFile != null) {
                    Log.d("logging_audio_auto", "provideImage: reusing existing file for imageId " + posterId);
                    Uri fileUri = PosterImageStore.getUriForFile(existingFile, authority);
                    posterUris.putIfAbsent(posterId, fileUri);
                    ((CountDownLatch) imageStore.countDownLatch).countDown();
                } else if (downloading.containsKey(posterId)) {
                    // A later clip with the same poster id in this pass counts down at once. After
                    // the wait it receives the URI from the first clip's download, because both
                    // look up the same key.
                    Log.d("logging_audio_auto", "provideImage: already downloading; just count down: " + posterId);
                    ((CountDownLatch) imageStore.countDownLatch).countDown();
                } else {
                    Log.d("logging_audio_auto", "provideImage: downloading file from scratch for imageId " + posterId);
                    // Marked before the request starts, so later clips with this id take the
                    // branch above.
                    downloading.put(posterId, true);
                    // ImageLoadTarget writes into this directory, so it must exist before the load
                    // begins; mkdir's result is only logged.
                    File imageDirectory = new File(context.getExternalFilesDir(null), "android-auto");
                    if (!imageDirectory.exists()) {
                        Log.d("logging_audio_auto", "created android-auto image directory; result == "
                                + imageDirectory.mkdir());
                    }
                    com.bumptech.glide.l_2 requestManager = com.bumptech.glide.b_2.d(context);
                    ImageLoadTarget target = new ImageLoadTarget(mediaItem, imageStore, context, authority);
                    // Loads posterUrl as a Bitmap into target. The latch is counted down later by
                    // the target's success or failure callback, not here.
                    new com.bumptech.glide.j_2(requestManager.y, requestManager, Bitmap.class, requestManager.z)
                            .a(com.bumptech.glide.l_2.I).v(posterUrl)
                            .u(target, null, r4.f_2.a);
                }
            }
        }

        CountDownLatch countDownLatch = (CountDownLatch) imageStore.countDownLatch;
        try {
            // await returns only once the latch reaches zero. Since each clip accounts for one
            // countdown, directly or through ImageLoadTarget, the latch must start at the number
            // of clips for the wait to end when all are done.
            countDownLatch.await();
        } catch (InterruptedException error) {
            // The InterruptedException propagates unwrapped, and onComplete is not called.
            throw sneakyThrow(error);
        }
        Log.d("logging_audio_auto", "provideImages: output uris.length == " + posterUris.size());
        Iterator resultIterator = this.clips.iterator();

        while (resultIterator.hasNext()) {
            MediaItem mediaItem = (MediaItem) resultIterator.next();
            String posterId = mediaItem.posterId;
            // Items with no poster id or no stored URI keep their current posterUri.
            if (posterId != null && posterUris.containsKey(posterId)) {
                Object storedUri = posterUris.get(posterId);
                Uri posterUri;
                // Uri.EMPTY marks a failed save in ImageLoadTarget and becomes null here.
                if (zf.j_2.a(storedUri, Uri.EMPTY)) {
                    posterUri = null;
                } else {
                    posterUri = (Uri) posterUris.get(posterId);
                }

                mediaItem.posterUri = posterUri;
            }
        }

        // Runs on the same thread as the wait, after all posterUri fields are set.
        this.callback.onComplete();
        return kf.p_2.a;
    }

    // rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

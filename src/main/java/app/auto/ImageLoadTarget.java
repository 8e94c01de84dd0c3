/*
 * Receives the outcome of one bitmap request that PosterImageLoader starts, and reports a URI for
 * the clip's poster into the shared PosterImageStore. On success it writes the bitmap to
 * android-auto/<posterId>.jpg under the external files directory and stores that file's URI. On
 * failure it stores the bundled placeholder URI. Both outcomes store with putIfAbsent and count
 * the store's latch down once, which lets PosterImageLoader stop waiting.
 */
package app.auto;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import java.util.concurrent.ConcurrentHashMap;

import app.audio.handler.BaseAudioService;
import app.media.PosterImageStore;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;

public final class ImageLoadTarget extends o4.a_2 {

    public final MediaItem posterInfo;

    public final PosterImageStore imageStore;

    public final BaseAudioService context;

    public final String authority;

    public ImageLoadTarget(MediaItem posterInfo, PosterImageStore imageStore, BaseAudioService context, String authority) {
        this.posterInfo = posterInfo;
        this.imageStore = imageStore;
        this.context = context;
        this.authority = authority;
    }

    /**
     * PosterImageLoader creates the android-auto directory before starting the request, so only
     * the file itself is created here.
     */
    @Override
    public final void d(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
        MediaItem posterInfo = this.posterInfo;
        Log.d("logging_audio_auto", "provideImage: onResourceReady; url: " + posterInfo.posterUrl + " ");
        String posterId = posterInfo.posterId;
        BaseAudioService context = this.context;
        String authority = this.authority;
        Uri uri;
        Uri outputUri;
        try {
            File file = new File(context.getExternalFilesDir(null), "/android-auto/" + posterId + ".jpg");
            file.createNewFile();
            Log.d("logging_audio_auto", "provideImage: file created: " + file.getAbsolutePath());
            FileOutputStream stream = new FileOutputStream(file);
            // Saves as JPEG at quality 100. Any failure here or in getUriForFile stores Uri.EMPTY
            // instead, which PosterImageLoader later turns into a null posterUri.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            uri = PosterImageStore.getUriForFile(file, authority);
        } catch (Exception error) {
            Log.d("logging_audio_auto", "provideImage: exception compressing image!");
            error.printStackTrace();
            uri = Uri.EMPTY;
        }

        outputUri = uri;
        PosterImageStore imageStore = this.imageStore;
        // putIfAbsent keeps the first URI stored for a posterId, so clips sharing that id all get
        // it; the latch is counted down once per callback.
        if ((CountDownLatch) imageStore.countDownLatch != null) {
            ((ConcurrentHashMap) imageStore.posterUris).putIfAbsent(posterId, outputUri);
            ((CountDownLatch) imageStore.countDownLatch).countDown();
        }
    }

    /**
     * On a failed load the placeholder resource stands in, so the clip still gets an image URI and
     * the loader's wait still ends.
     */
    @Override
    public final void g(Drawable errorDrawable) {
        Log.d("logging_audio_auto", "provideImage: onLoadFailed");
        PosterImageStore imageStore = this.imageStore;
        if ((CountDownLatch) imageStore.countDownLatch != null) {
            Uri placeholderUri = PosterImageStore.getResourceUri("auto_placeholder.png", this.context, this.authority);
            ((ConcurrentHashMap) imageStore.posterUris).putIfAbsent(this.posterInfo.posterId, placeholderUri);
            ((CountDownLatch) imageStore.countDownLatch).countDown();
        }
    }

    /**
     * Only logs; this callback stores no URI and does no countdown.
     */
    @Override
    public final void j(Drawable placeholder) {
        Log.d("logging_audio_auto", "provideImage:onLoadCleared");
    }
}

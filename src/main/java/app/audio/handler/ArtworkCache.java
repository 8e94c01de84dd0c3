/*
 * Keeps one process-wide artwork bitmap in a static field and falls back to the bundled podcast
 * placeholder whenever that field is null. The synchronized methods set, clear, read and display
 * the bitmap, and all of them lock the shared INSTANCE. clearCache cancels the shared request job,
 * if there is one, before it drops the bitmap. The class also turns a stored integer speed index
 * back into a PlaybackSpeed value.
 */
package app.audio.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import de.tordevo.android.app.spon.R;
import de.tordevo.android.app.spon.audio.AppAudioService;

import java.lang.ref.WeakReference;

import coroutines.CoroutineJob;
import coroutines.CoroutineJobImpl;

public final class ArtworkCache {
    /**
     * The static fields are shared across the process, and the synchronized instance methods guard
     * them through this single INSTANCE.
     */
    public static final ArtworkCache INSTANCE = new ArtworkCache();
    public static Bitmap cachedBitmap;
    public static CoroutineJobImpl sharedRequest;
    public static WeakReference viewRef;

    // Maps a stored speed index to its playback speed; index 2 and unknown indices give DEFAULT
    public static PlaybackSpeed toPlaybackSpeed(int i) {
        // The nested ternaries check indices 8 down to 0 from the inside out, for example 0 gives
        // VERY_SLOW, 3 gives FAST and 8 gives FASTEST_PLUS_PLUS, while 9 or -1 fall through to
        // DEFAULT.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? i != 6 ? i != 7 ? i != 8 ? PlaybackSpeed.DEFAULT : PlaybackSpeed.FASTEST_PLUS_PLUS : PlaybackSpeed.FASTEST_PLUS : PlaybackSpeed.FASTEST : PlaybackSpeed.SUPER_FAST : PlaybackSpeed.VERY_FAST : PlaybackSpeed.FAST : PlaybackSpeed.DEFAULT : PlaybackSpeed.SLOW : PlaybackSpeed.VERY_SLOW;
    }

    public final synchronized void setCachedBitmap(Bitmap bitmap) {
        cachedBitmap = bitmap;
    }

    public final synchronized void clearCache() {
        // The job is copied into a local so the null check and the cancel call act on the same
        // reference.
        CoroutineJob coroutineJob = sharedRequest;
        if (coroutineJob != null) {
            coroutineJob.cancel(null);
        }
        // The lock is reentrant, so this nested synchronized call on the same INSTANCE does not
        // block.
        setCachedBitmap(null);
    }

    // Returns the cached artwork, or the decoded placeholder image when nothing is cached
    public final synchronized Bitmap getPlaceholderBitmap(AppAudioService appAudioService) {
        Bitmap bitmap = cachedBitmap;
        if (bitmap != null) {
            return bitmap;
        }
        // The placeholder is decoded again on every call and is never stored in cachedBitmap, so a
        // later call with an empty cache decodes it once more.
        Bitmap bitmapDecodeResource = BitmapFactory.decodeResource(appAudioService.getResources(), R.drawable.podcast_placeholder);
        return bitmapDecodeResource;
    }

    public final synchronized void loadArtwork(ImageView imageView, Context context) {
        if (imageView == null) {
            return;
        }
        Bitmap bitmap = cachedBitmap;
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            // Tag 0 is set only on the cached-bitmap path, and the placeholder path leaves the
            // view's tag unchanged.
            imageView.setTag(0);
        } else {
            com.bumptech.glide.c_2.l(imageView, R.drawable.podcast_placeholder, context);
        }
    }
}

package app.media;

import android.text.style.ImageSpan;

import java.util.ArrayList;

/**
 * Builds the frames of the playlist's "now playing" title animation.
 */
public final class MediaUtils {
    private MediaUtils() {
    }

    /** An image span of the drawable sized for a title line, or null when it is missing. */
    public static ImageSpan frameSpan(int drawableRes) {
        return app.util3.MediaUtils.createImageSpan(drawableRes);
    }

    /** Adds the span to the frames unless it is null. */
    public static void addTo(ImageSpan span, ArrayList frames) {
        app.util3.MediaUtils.addSpanIfNotNull(span, frames);
    }
}

package android.support.v4.media;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Collects media metadata values in a bundle (the media library's MediaMetadataCompat.Builder);
 * the bundle {@link #a} is handed to MediaMetadataCompat when done.
 */
public final class i_2 {
    /** The collected metadata values. */
    public final Bundle a = new Bundle();

    /** Puts a text value under the key. */
    public final void i(String key, String value) {
        a.putCharSequence(key, value);
    }

    /** Puts a bitmap under the key. */
    public final void h(Bitmap bitmap, String key) {
        a.putParcelable(key, bitmap);
    }
}

/*
 * Fills one Bundle with metadata values, and build wraps that bundle in a MediaMetadataCompat.
 * Putting a key again replaces its earlier value.
 */
package android.support.v4.media;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Collects media metadata values in a bundle (the media library's MediaMetadataCompat.Builder);
 * the bundle {@link #a} is handed to MediaMetadataCompat when done.
 */
public final class i_2 {
    /**
     * The type registered for each metadata key (MediaMetadataCompat.METADATA_KEYS_TYPE: 0 long,
     * 1 text, 2 bitmap, 3 rating); a builder refuses to put a value of another type.
     */
    public static final androidx.collection.ArrayMap<String, Integer> B = MediaMetadataCompat.METADATA_KEYS_TYPE;

    /** The collected metadata values. */
    public final Bundle a = new Bundle();

    /** The metadata holding the collected values (Builder.build()). */
    public final MediaMetadataCompat build() {
        return new MediaMetadataCompat(a);
    }

    /** Puts a text value under the key. */
    public final void i(String key, String value) {
        // The Bundle stores the String as a CharSequence; a null value is kept as a null entry
        // under the key.
        a.putCharSequence(key, value);
    }

    /** Puts a bitmap under the key. */
    public final void h(Bitmap bitmap, String key) {
        // Takes the bitmap first and the key second, the reverse of the order in i.
        a.putParcelable(key, bitmap);
    }
}

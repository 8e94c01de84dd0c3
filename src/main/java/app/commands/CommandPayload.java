/*
 * Pairs a downloaded bitmap with its download time. Both values go to the kf.f_2 superclass and
 * are also kept in named fields.
 */
package app.commands;

import android.graphics.Bitmap;

/**
 * A downloaded bitmap (null on failure) and how long the download took in milliseconds; a pair
 * ({@link kf.f_2}) of the two.
 */
public final class CommandPayload extends kf.f_2 {
    public final Bitmap bitmap;
    public final long elapsedMillis;

    public CommandPayload(Bitmap bitmap, long elapsedMillis) {
        super(bitmap, elapsedMillis);
        this.bitmap = bitmap;
        this.elapsedMillis = elapsedMillis;
    }
}

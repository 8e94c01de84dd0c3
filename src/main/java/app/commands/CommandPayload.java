package app.commands;

import android.graphics.Bitmap;

/**
 * A downloaded bitmap (null on failure) and how long the download took in milliseconds.
 */
public final class CommandPayload {
    public final Bitmap bitmap;
    public final long elapsedMillis;

    public CommandPayload(Bitmap bitmap, long elapsedMillis) {
        this.bitmap = bitmap;
        this.elapsedMillis = elapsedMillis;
    }
}

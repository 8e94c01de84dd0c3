/*
 * Wraps one Glide bitmap request as a function object whose invoke blocks until the request
 * finishes and returns the Bitmap, so it must run off the main thread.
 */
package androidx.lifecycle;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

/**
 * Block that loads the image at a URL as a bitmap with Glide, on the thread that runs it (the
 * caller runs it on the IO dispatcher).
 */
public final class p_2 implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Context context;
    public final String url;
    public final int kind;

    public p_2(Context context, String url, of.c_2 continuation, int kind) {
        this.context = context;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        try {
            // Using the application context ties the request to the application rather than to an
            // activity. Any failure, an interrupt included, is rethrown with the URL.
            return Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            throw new IllegalStateException("could not load image " + url, e);
        }
    }
}

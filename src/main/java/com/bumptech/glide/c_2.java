/*
 * Stateless helpers with short names: a Glide drawable load, a null check that returns its
 * argument so calls can chain, and a long comparison.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

/** Small Glide helpers: load a drawable resource into a view, null check, long comparison. */
public final class c_2 {
    private c_2() {
    }

    /** Loads the drawable resource into the image view; a null view is ignored. */
    public static void l(ImageView imageView, int drawableRes, Context context) {
        if (imageView == null) {
            return;
        }
        // The application context ties the load to the app's lifetime rather than an activity's,
        // so it is not paused or cleared with the activity.
        Glide.with(context.getApplicationContext()).load(drawableRes).into(imageView);
    }

    /** Throws NullPointerException when the value is null; returns it otherwise. */
    public static Object b(Object value) {
        if (value == null) {
            throw new NullPointerException("Argument must not be null");
        }
        return value;
    }

    /** Compares two longs: negative, zero or positive. */
    public static int d(long first, long second) {
        // For example, d(3, 5) is negative and d(5, 5) is 0.
        return Long.compare(first, second);
    }
}

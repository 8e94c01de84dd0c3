/*
 * Wraps a decoded bitmap as a resource handle: get returns the bitmap, and the pool it goes back
 * to is kept alongside it.
 */
package bitmaps;

import android.graphics.Bitmap;

import pools.BitmapPool;

import resources.ResourceHandle;

/**
 * A bitmap held as a resource, with the pool it goes back to.
 */
public class BitmapResource implements ResourceHandle {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Object get() {
        // Returns the same bitmap object on every call, not a copy.
        return bitmap;
    }
}

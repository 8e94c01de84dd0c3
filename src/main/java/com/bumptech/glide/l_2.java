package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestOptions;

/**
 * A Glide request manager for a context (a real {@link RequestManager} in {@link #requestManager})
 * with the Glide instance {@link #y} and context {@link #z} that request builders are made from.
 */
public final class l_2 {
    /** Options that decode a load as a Bitmap (what RequestManager.asBitmap applies). */
    public static final RequestOptions I = RequestOptions.decodeTypeOf(Bitmap.class).lock();

    public final Glide y;
    public final Context z;
    public final RequestManager requestManager;

    public l_2(Glide glide, RequestManager requestManager, Context context) {
        this.y = glide;
        this.requestManager = requestManager;
        this.z = context;
    }
}

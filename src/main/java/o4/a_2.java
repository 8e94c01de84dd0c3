/*
 * Bridges Glide's CustomTarget callbacks to three abstract methods with short names. Each Glide
 * callback is overridden as final and hands its argument straight to d, g or j. Subclasses
 * therefore supply only those three and cannot change the forwarding. The Transition that Glide
 * passes with a ready resource is not handed on.
 */
package o4;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Base of the app's Glide load targets that are not views (a real {@link CustomTarget}) under the
 * short names the app implements: d resource ready, g load failed, j load cleared.
 */
public abstract class a_2 extends CustomTarget<Object> {

    /** The loaded resource is ready. */
    public abstract void d(Object resource);

    /** The load failed; the error drawable may be null. */
    public abstract void g(Drawable errorDrawable);

    /** The load was cleared; the placeholder may be null. */
    public abstract void j(Drawable placeholder);

    @Override
    public final void onResourceReady(Object resource, Transition<? super Object> transition) {
        // d receives the resource as Object; casting it to the expected type is up to the
        // implementation.
        d(resource);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        g(errorDrawable);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        j(placeholder);
    }
}

package animated;

import android.graphics.drawable.Drawable;

/**
 * A drawable that plays frames of an animated image.
 */
public abstract class AnimatedDrawable extends Drawable {
}

/*
 * Tracks a typeface for one TextView in two steps. updateTypeface only records the new value and
 * reports whether it changed. refreshState pushes the stored value to the view, so callers call it
 * after a true result.
 */
package textstyle;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Keeps the typeface of a text view and applies it when it changes.
 */
public class TypefaceHolder {
    public final TextView view;
    /**
     * Null until the first update.
     */
    public Typeface typeface;

    public TypefaceHolder(TextView view) {
        this.view = view;
    }

    /** Stores the typeface; returns true when it differs from the stored one. */
    public boolean updateTypeface(Typeface newTypeface) {
        // Compares references, not equals, so an equal but distinct Typeface counts as a change.
        if (typeface == newTypeface) {
            return false;
        }
        typeface = newTypeface;
        return true;
    }

    /** Applies the stored typeface to the view; force also asks for a new layout. */
    public void refreshState(boolean force) {
        // Applied every time, even when nothing changed.
        view.setTypeface(typeface);
        if (force) {
            view.requestLayout();
        }
    }
}

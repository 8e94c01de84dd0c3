/*
 * Text view base class that sets its typeface from a font asset named by the subclass, loaded
 * through FontLoader with the application context.
 */
package xd;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.fonts.FontLoader;

/** A text view drawn in the font of the asset file its subclass names ({@link #getFontPath()}). */
public abstract class FontTextView extends AppCompatTextView {

    public FontTextView(Context context) {
        super(context);
        applyFont();
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyFont();
    }

    /** The font's asset path, e.g. "fonts/Name.otf". */
    public abstract String getFontPath();

    private void applyFont() {
        // Skipped in layout-editor previews; it runs inside the constructors, before subclass
        // fields are assigned, so getFontPath must not depend on them.
        if (!isInEditMode()) {
            setTypeface(FontLoader.getTypeface(getContext().getApplicationContext(), getFontPath()));
        }
    }
}

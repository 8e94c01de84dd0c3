/*
 * TextView that replaces its font with one of two typefaces loaded from the app's assets: bold
 * when the XML textStyle attribute is exactly bold, regular otherwise. Both typefaces are cached
 * in static fields, loaded the first time they are needed and then shared by every instance.
 */
package de.tordevo.android.lib.spon.uicomponents;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SponFontTextView extends TextView {

    /**
     * Cached for the process; each typeface is created from the assets of the first view that
     * needs it.
     */
    private static Typeface normalTypeface = null;
    private static Typeface boldTypeface = null;

    public SponFontTextView( Context context ) {
        super( context );
        applyTextStyle( null );
    }

    public SponFontTextView( Context context, AttributeSet attrs ) {
        super( context, attrs );
        applyTextStyle( attrs );
    }

    public SponFontTextView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        applyTextStyle( attrs );
    }

    private void applyTextStyle( AttributeSet attrs ) {
        Typeface typeface = null;

        // Only a value written directly on the view's XML tag is read, not one coming from a style
        // or theme; with no attribute set the style is normal.
        int textStyle = attrs != null
                ? attrs.getAttributeIntValue( "http://schemas.android.com/apk/res/android",
                                              "textStyle", Typeface.NORMAL )
                : Typeface.NORMAL;

        // Only exactly BOLD selects the bold font; "bold|italic" yields BOLD_ITALIC and falls
        // through to the regular font.
        switch( textStyle ) {
            case Typeface.BOLD:
                typeface = getSponTypefaceBold();
                break;
            default:
                typeface = getSponTypefaceNormal();
                break;
        }

        setTypeface( typeface );
    }

    private Typeface getSponTypefaceNormal() {
        if( normalTypeface == null ) {
            normalTypeface = Typeface.createFromAsset( getContext().getAssets(),
                                                       "fonts/spiegelsans-regular-web.ttf" );
        }
        return normalTypeface;
    }

    private Typeface getSponTypefaceBold() {
        if( boldTypeface == null ) {
            boldTypeface = Typeface.createFromAsset( getContext().getAssets(),
                                                     "fonts/spiegelsans-bold-web.ttf" );
        }
        return boldTypeface;
    }
}

/*
 * Text view that overrides getFontPath to hand FontTextView the extra-bold condensed Slab font
 * asset path; the constructor does nothing else.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.util.AttributeSet;

import xd.FontTextView;

public final class CustomExtraBoldTextView extends FontTextView {
    public CustomExtraBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // xd.FontTextView
    public String getFontPath() {
        return "fonts/SpiegelSlab4UICd-ExtraBold.otf";
    }
}

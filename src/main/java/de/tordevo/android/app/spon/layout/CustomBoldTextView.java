/*
 * Text view that overrides getFontPath to hand FontTextView the bold Sans font asset path; the
 * constructor only passes its arguments through.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.util.AttributeSet;

import xd.FontTextView;

public final class CustomBoldTextView extends FontTextView {
    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // xd.FontTextView
    public String getFontPath() {
        return "fonts/SpiegelSans4UI-Bold.otf";
    }
}

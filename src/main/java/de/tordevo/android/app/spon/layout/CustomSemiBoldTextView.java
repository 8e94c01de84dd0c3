/*
 * Text view that overrides getFontPath to hand FontTextView the semi-bold Sans font asset path;
 * the constructor only passes through.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.util.AttributeSet;

import xd.FontTextView;

public final class CustomSemiBoldTextView extends FontTextView {
    public CustomSemiBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // xd.FontTextView
    public String getFontPath() {
        return "fonts/SpiegelSans4-6SemiBold.otf";
    }
}

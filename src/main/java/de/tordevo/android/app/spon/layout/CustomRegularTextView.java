/*
 * Text view that overrides getFontPath to hand FontTextView the regular Sans font asset path. It
 * has a layout-inflation constructor and one for building the view in code from
 * NativeSettingsActivity.
 */
package de.tordevo.android.app.spon.layout;

import android.content.Context;
import android.util.AttributeSet;

import de.tordevo.android.app.spon.activities.NativeSettingsActivity;

import xd.FontTextView;

public final class CustomRegularTextView extends FontTextView {
    public CustomRegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRegularTextView(NativeSettingsActivity context) {
        super(context);
    }

    @Override // xd.FontTextView
    public String getFontPath() {
        return "fonts/SpiegelSans4UI-Regular.otf";
    }
}
